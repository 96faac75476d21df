/*
 * A mutable holder of seven String values, each read and written through a matching get_/set_ pair
 * that stores and returns the reference as given. Nothing is validated or converted, and a new
 * instance has every field null until its setter is called.
 */
package com.belterio.ylwx.mobile.entity;

public class AddFile {
    private String _fldcard;//证件
    private String _flddatetime;//添加时间
    private String _flddepartment;//部门
    private String _fldid;//ID
    private String _fldname;//人名
    private String _fldnum;//号码
    /**
     * Kept separate from _fldid, so the two can hold different values and setting one never
     * changes the other.
     */
    private String _fldparentid;//id

    public String get_fldcard() {
        return _fldcard;
    }

    public void set_fldcard(String _fldcard) {
        this._fldcard = _fldcard;
    }

    public String get_flddatetime() {
        return _flddatetime;
    }

    public void set_flddatetime(String _flddatetime) {
        this._flddatetime = _flddatetime;
    }

    public String get_flddepartment() {
        return _flddepartment;
    }

    public void set_flddepartment(String _flddepartment) {
        this._flddepartment = _flddepartment;
    }

    public String get_fldid() {
        return _fldid;
    }

    public void set_fldid(String _fldid) {
        this._fldid = _fldid;
    }

    public String get_fldname() {
        return _fldname;
    }

    public void set_fldname(String _fldname) {
        this._fldname = _fldname;
    }

    public String get_fldnum() {
        return _fldnum;
    }

    public void set_fldnum(String _fldnum) {
        this._fldnum = _fldnum;
    }

    public String get_fldparentid() {
        return _fldparentid;
    }

    public void set_fldparentid(String _fldparentid) {
        this._fldparentid = _fldparentid;
    }
}
