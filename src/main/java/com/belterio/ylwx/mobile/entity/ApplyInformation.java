/*
 * A mutable record of one request's data, kept entirely as Strings, with get_/set_ pairs that
 * store and return values unchanged. Times, durations and counts arrive as text, so any caller
 * doing arithmetic or comparison must parse them first, and a new instance holds null in every
 * field.
 */
package com.belterio.ylwx.mobile.entity;

//请假申请信息实体类
public class ApplyInformation {
    private String _fldid;//表id
    private String _fldloginid;//申请人id
    private String _fldloginname;//申请人姓名
    private String _flddepid;//申请人部门id
    private String _flddepname;//申请人部门
    private String _fldleavetype;//请假类型
    /**
     * Begin and end times are independent Strings; nothing here ties one to the other or to
     * _fldwhenlong.
     */
    private String _fldbegintime;//请假开始时间
    private String _fldendtime;//请假结束时间
    /**
     * _fldwhenlong is a String, so a length such as 1.5 must be parsed before it is added or
     * compared.
     */
    private String _fldwhenlong;//请假时长
    private String _fldstate;//请假状态
    private String _flddesc;//请假事由
    private String _fldSpace;//空格回车查询出的请假申请标题
    private String _fldCreateTime;//请假发起时间
    /**
     * _fldBeginC and _fldEndC are both Strings; comparing them as text misorders values, e.g. "10"
     * sorts before "9", so parse them to numbers before checking progress.
     */
    private String _fldBeginC;//审批者的数量
    private String _fldEndC;//已审批的数量
    private String _fldResult;//请假结果
    /**
     * Unlike every other field here, its name has no leading underscore, so code matching fields
     * by name must use this exact spelling.
     */
    private String fldopertime;//时分秒
    /**
     * _fldfile holds its yes/no answer as a String rather than a boolean, so callers compare
     * against whatever text the data carries.
     */
    private String _fldfile;//是否上传销假单


    public String get_fldid() {
        return _fldid;
    }

    public void set_fldid(String _fldid) {
        this._fldid = _fldid;
    }

    public String get_fldloginid() {
        return _fldloginid;
    }

    public void set_fldloginid(String _fldloginid) {
        this._fldloginid = _fldloginid;
    }

    public String get_fldloginname() {
        return _fldloginname;
    }

    public void set_fldloginname(String _fldloginname) {
        this._fldloginname = _fldloginname;
    }

    public String get_flddepid() {
        return _flddepid;
    }

    public void set_flddepid(String _flddepid) {
        this._flddepid = _flddepid;
    }

    public String get_flddepname() {
        return _flddepname;
    }

    public void set_flddepname(String _flddepname) {
        this._flddepname = _flddepname;
    }

    public String get_fldleavetype() {
        return _fldleavetype;
    }

    public void set_fldleavetype(String _fldleavetype) {
        this._fldleavetype = _fldleavetype;
    }

    public String get_fldbegintime() {
        return _fldbegintime;
    }

    public void set_fldbegintime(String _fldbegintime) {
        this._fldbegintime = _fldbegintime;
    }

    public String get_fldendtime() {
        return _fldendtime;
    }

    public void set_fldendtime(String _fldendtime) {
        this._fldendtime = _fldendtime;
    }

    public String get_fldwhenlong() {
        return _fldwhenlong;
    }

    public void set_fldwhenlong(String _fldwhenlong) {
        this._fldwhenlong = _fldwhenlong;
    }

    public String get_fldstate() {
        return _fldstate;
    }

    public void set_fldstate(String _fldstate) {
        this._fldstate = _fldstate;
    }

    public String get_flddesc() {
        return _flddesc;
    }

    public void set_flddesc(String _flddesc) {
        this._flddesc = _flddesc;
    }

    public String get_fldSpace() {
        return _fldSpace;
    }

    public void set_fldSpace(String _fldSpace) {
        this._fldSpace = _fldSpace;
    }

    public String get_fldCreateTime() {
        return _fldCreateTime;
    }

    public void set_fldCreateTime(String _fldCreateTime) {
        this._fldCreateTime = _fldCreateTime;
    }

    public String get_fldBeginC() {
        return _fldBeginC;
    }

    public void set_fldBeginC(String _fldBeginC) {
        this._fldBeginC = _fldBeginC;
    }

    public String get_fldEndC() {
        return _fldEndC;
    }

    public void set_fldEndC(String _fldEndC) {
        this._fldEndC = _fldEndC;
    }

    public String get_fldResult() {
        return _fldResult;
    }

    public void set_fldResult(String _fldResult) {
        this._fldResult = _fldResult;
    }

    public String get_fldfile() {
        return _fldfile;
    }

    public void set_fldfile(String _fldfile) {
        this._fldfile = _fldfile;
    }
}
