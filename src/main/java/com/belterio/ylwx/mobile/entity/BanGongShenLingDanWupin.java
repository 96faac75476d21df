/*
 * A mutable String-only record for one line of an application, with get_/set_ pairs that store
 * values as given and leave unset fields null.
 */
package com.belterio.ylwx.mobile.entity;

public class BanGongShenLingDanWupin {
    /**
     * _fldapplyid links this line to its application's id; nothing here checks that such an
     * application exists.
     */
    private String _fldapplyid;//办公领取单ID
    private String _fldarticlesid;//物品id
    private String _fldarticlesname;//物品名称
    private String _fldid;//编号ID
    /**
     * _fldnumber is a quantity kept as text, so totals need parsing first, e.g. "2" plus "3"
     * concatenates to "23" rather than giving 5.
     */
    private String _fldnumber;//数量
    /**
     * Type id and type name, like the article id and name, are set separately and not kept in
     * step.
     */
    private String _fldtypeid;//物品类型id
    private String _fldtypename;//物品类型
    private String _fldunixname;//单位名称


    public String get_fldapplyid() {
        return _fldapplyid;
    }

    public void set_fldapplyid(String _fldapplyid) {
        this._fldapplyid = _fldapplyid;
    }

    public String get_fldarticlesid() {
        return _fldarticlesid;
    }

    public void set_fldarticlesid(String _fldarticlesid) {
        this._fldarticlesid = _fldarticlesid;
    }

    public String get_fldarticlesname() {
        return _fldarticlesname;
    }

    public void set_fldarticlesname(String _fldarticlesname) {
        this._fldarticlesname = _fldarticlesname;
    }

    public String get_fldid() {
        return _fldid;
    }

    public void set_fldid(String _fldid) {
        this._fldid = _fldid;
    }

    public String get_fldnumber() {
        return _fldnumber;
    }

    public void set_fldnumber(String _fldnumber) {
        this._fldnumber = _fldnumber;
    }

    public String get_fldtypeid() {
        return _fldtypeid;
    }

    public void set_fldtypeid(String _fldtypeid) {
        this._fldtypeid = _fldtypeid;
    }

    public String get_fldtypename() {
        return _fldtypename;
    }

    public void set_fldtypename(String _fldtypename) {
        this._fldtypename = _fldtypename;
    }

    public String get_fldunixname() {
        return _fldunixname;
    }

    public void set_fldunixname(String _fldunixname) {
        this._fldunixname = _fldunixname;
    }
}
