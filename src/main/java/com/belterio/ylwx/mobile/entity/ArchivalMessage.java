/*
 * A mutable String-only record whose fields fall into two groups: the first twelve describe an
 * item and its recipient, and the last four are reused for a second, notice-shaped record. Each
 * field has a get_/set_ pair that passes the reference through unchanged, so which group is filled
 * depends only on which setters a caller invokes; unset fields stay null.
 */
package com.belterio.ylwx.mobile.entity;

public class ArchivalMessage {
    private String _flddatetime;//更新时间
    private String _fldid;//内容id
    /**
     * _fldnum and _fldclassnum carry the same label yet are separate fields; a caller reading one
     * will not see a value set only on the other.
     */
    private String _fldnum;//班级编号
    private String _fldtitle;//消息标题
    private String _fldadmin;//班级老师
    private String _fldadminname;//布置人
    private String _fldclassnum;//班级编号
    private String _fldcontent;//作业内容
    /**
     * get_fldfile returns null when the setter was never called, which matches the label allowing
     * the attachment to be absent.
     */
    private String _fldfile;//附件上传，可能没有
    /**
     * _fldState holds the signed-or-not answer as text rather than a boolean.
     */
    private String _fldState;//是否签收
    private String _fldToSendName;//接收者
    private String _fldToSendId;//接受者ID



    //通知表
    private String _fldcard;//存放tableID
    /**
     * Within the notice group the fields keep generic names while their labels give different
     * roles, such as a title in _flddepartment; callers must pair each setter with its getter by
     * name, not by role.
     */
    private String _flddepartment;//标题
    private String _fldname;//发布时间
    private String _fldparentid;//发布人ID

    public String get_fldState() {
        return _fldState;
    }

    public void set_fldState(String _fldState) {
        this._fldState = _fldState;
    }

    public String get_fldToSendId() {
        return _fldToSendId;
    }

    public void set_fldToSendId(String _fldToSendId) {
        this._fldToSendId = _fldToSendId;
    }

    public String get_fldToSendName() {
        return _fldToSendName;
    }

    public void set_fldToSendName(String _fldToSendName) {
        this._fldToSendName = _fldToSendName;
    }

    public String get_fldadmin() {
        return _fldadmin;
    }

    public void set_fldadmin(String _fldadmin) {
        this._fldadmin = _fldadmin;
    }

    public String get_fldadminname() {
        return _fldadminname;
    }

    public void set_fldadminname(String _fldadminname) {
        this._fldadminname = _fldadminname;
    }

    public String get_fldclassnum() {
        return _fldclassnum;
    }

    public void set_fldclassnum(String _fldclassnum) {
        this._fldclassnum = _fldclassnum;
    }

    public String get_fldcontent() {
        return _fldcontent;
    }

    public void set_fldcontent(String _fldcontent) {
        this._fldcontent = _fldcontent;
    }

    public String get_fldfile() {
        return _fldfile;
    }

    public void set_fldfile(String _fldfile) {
        this._fldfile = _fldfile;
    }

    public String get_flddatetime() {
        return _flddatetime;
    }

    public void set_flddatetime(String _flddatetime) {
        this._flddatetime = _flddatetime;
    }

    public String get_fldid() {
        return _fldid;
    }

    public void set_fldid(String _fldid) {
        this._fldid = _fldid;
    }

    public String get_fldnum() {
        return _fldnum;
    }

    public void set_fldnum(String _fldnum) {
        this._fldnum = _fldnum;
    }

    public String get_fldtitle() {
        return _fldtitle;
    }

    public void set_fldtitle(String _fldtitle) {
        this._fldtitle = _fldtitle;
    }

    public String get_fldcard() {
        return _fldcard;
    }

    public void set_fldcard(String _fldcard) {
        this._fldcard = _fldcard;
    }

    public String get_flddepartment() {
        return _flddepartment;
    }

    public void set_flddepartment(String _flddepartment) {
        this._flddepartment = _flddepartment;
    }

    public String get_fldname() {
        return _fldname;
    }

    public void set_fldname(String _fldname) {
        this._fldname = _fldname;
    }

    public String get_fldparentid() {
        return _fldparentid;
    }

    public void set_fldparentid(String _fldparentid) {
        this._fldparentid = _fldparentid;
    }
}
