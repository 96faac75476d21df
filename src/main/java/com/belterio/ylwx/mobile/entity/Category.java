/*
 * A two-String holder, a name and a number, each with get_/set_ accessors and null until set.
 */
package com.belterio.ylwx.mobile.entity;

//班级
public class Category {
    private String _fldname;
    private String _fldnum;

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
}
