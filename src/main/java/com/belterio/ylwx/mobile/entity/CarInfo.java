/*
 * A mutable record of eight String fields, each read and written through a get_/set_ pair that
 * passes the reference through unchanged, with every field null until set.
 */
package com.belterio.ylwx.mobile.entity;

public class CarInfo {
    private String _fldbrand;//车辆类型
    private String _fldid;//车辆id
    /**
     * _fldmemo stays null when no remark is set, so callers should handle null before display.
     */
    private String _fldmemo;//备注
    private String _fldname;//车辆名称
    private String _fldnumber;//车辆
    /**
     * _fldocid and _fldbrand hold an id and its display text separately; changing one does not
     * update the other.
     */
    private String _fldocid;//车辆类型id
    private String _fldrecognize;//车辆编号
    /**
     * _fldstate is free text, so state checks are String comparisons.
     */
    private String _fldstate;//车辆状态

    public String get_fldbrand() {
        return _fldbrand;
    }

    public void set_fldbrand(String _fldbrand) {
        this._fldbrand = _fldbrand;
    }

    public String get_fldid() {
        return _fldid;
    }

    public void set_fldid(String _fldid) {
        this._fldid = _fldid;
    }

    public String get_fldmemo() {
        return _fldmemo;
    }

    public void set_fldmemo(String _fldmemo) {
        this._fldmemo = _fldmemo;
    }

    public String get_fldname() {
        return _fldname;
    }

    public void set_fldname(String _fldname) {
        this._fldname = _fldname;
    }

    public String get_fldnumber() {
        return _fldnumber;
    }

    public void set_fldnumber(String _fldnumber) {
        this._fldnumber = _fldnumber;
    }

    public String get_fldocid() {
        return _fldocid;
    }

    public void set_fldocid(String _fldocid) {
        this._fldocid = _fldocid;
    }

    public String get_fldrecognize() {
        return _fldrecognize;
    }

    public void set_fldrecognize(String _fldrecognize) {
        this._fldrecognize = _fldrecognize;
    }

    public String get_fldstate() {
        return _fldstate;
    }

    public void set_fldstate(String _fldstate) {
        this._fldstate = _fldstate;
    }
}
