/*
 * A mutable String-only record holding fourteen fields, each with a get_/set_ pair that passes the
 * reference through unchanged, so every field is null until its setter runs. No field is derived
 * from or checked against another: ids, names and states are independent values, and times and
 * months stay as text that callers must parse themselves.
 */
package com.belterio.ylwx.mobile.entity;

/**
 * 办公申领单的详细信息
 */
public class BanGongShenLingDanDetail {
        /**
         * _fldapplymonth and _fldapplytime are separate Strings with no link enforced between
         * them.
         */
        private String _fldapplymonth;//申请月份
        private String _fldapplytime;//申请时间
        /**
         * The applicant id and name are separate fields, so changing one leaves the other as it
         * was.
         */
        private String _fldapplyuserid;//申请人ID
        private String _fldapplyusername;//申请人姓名
        private String _fldapprydesc;//申领说明
        /**
         * _fldgroupid and _fldgroupname likewise change only through their own setters.
         */
        private String _fldgroupid;//部门ID
        private String _fldgroupname;//部门名称
        /**
         * This application id is the value that BanGongShenLingDanWupin._fldapplyid refers back
         * to, linking item lines to their application.
         */
        private String _fldid;//办公领取单ID
        /**
         * _fldstate is text, so state checks compare Strings and a value such as "1" differs from
         * "01".
         */
        private String _fldstate;//申请领取单状态

        /**
         * The three finance-review fields and the two admin-review fields are each set one at a
         * time; a partly set review leaves the rest null.
         */
        private String _fldCheckCaiWu;//财务审查人
        private String _fldCheckCaiWuID;//财务审查人ID
        /**
         * _fldCheckCaiWuDesc stays null unless set, as nothing assigns a default, so readers must
         * handle null before showing it.
         */
        private String _fldCheckCaiWuDesc;//财务审查说明
        private String _fldCheckXingzhengID;//行政审查人ID
        private String _fldCheckXingzhengUserName;//行政审查人



    public String get_fldCheckCaiWu() {
        return _fldCheckCaiWu;
    }

    public void set_fldCheckCaiWu(String _fldCheckCaiWu) {
        this._fldCheckCaiWu = _fldCheckCaiWu;
    }

    public String get_fldCheckCaiWuDesc() {
        return _fldCheckCaiWuDesc;
    }

    public void set_fldCheckCaiWuDesc(String _fldCheckCaiWuDesc) {
        this._fldCheckCaiWuDesc = _fldCheckCaiWuDesc;
    }

    public String get_fldCheckCaiWuID() {
        return _fldCheckCaiWuID;
    }

    public void set_fldCheckCaiWuID(String _fldCheckCaiWuID) {
        this._fldCheckCaiWuID = _fldCheckCaiWuID;
    }

    public String get_fldCheckXingzhengID() {
        return _fldCheckXingzhengID;
    }

    public void set_fldCheckXingzhengID(String _fldCheckXingzhengID) {
        this._fldCheckXingzhengID = _fldCheckXingzhengID;
    }

    public String get_fldCheckXingzhengUserName() {
        return _fldCheckXingzhengUserName;
    }

    public void set_fldCheckXingzhengUserName(String _fldCheckXingzhengUserName) {
        this._fldCheckXingzhengUserName = _fldCheckXingzhengUserName;
    }



    public String get_fldapplymonth() {
        return _fldapplymonth;
    }

    public void set_fldapplymonth(String _fldapplymonth) {
        this._fldapplymonth = _fldapplymonth;
    }

    public String get_fldapplytime() {
        return _fldapplytime;
    }

    public void set_fldapplytime(String _fldapplytime) {
        this._fldapplytime = _fldapplytime;
    }

    public String get_fldapplyuserid() {
        return _fldapplyuserid;
    }

    public void set_fldapplyuserid(String _fldapplyuserid) {
        this._fldapplyuserid = _fldapplyuserid;
    }

    public String get_fldapplyusername() {
        return _fldapplyusername;
    }

    public void set_fldapplyusername(String _fldapplyusername) {
        this._fldapplyusername = _fldapplyusername;
    }

    public String get_fldapprydesc() {
        return _fldapprydesc;
    }

    public void set_fldapprydesc(String _fldapprydesc) {
        this._fldapprydesc = _fldapprydesc;
    }

    public String get_fldgroupid() {
        return _fldgroupid;
    }

    public void set_fldgroupid(String _fldgroupid) {
        this._fldgroupid = _fldgroupid;
    }

    public String get_fldgroupname() {
        return _fldgroupname;
    }

    public void set_fldgroupname(String _fldgroupname) {
        this._fldgroupname = _fldgroupname;
    }

    public String get_fldid() {
        return _fldid;
    }

    /**
     * set_fldid replaces the key in place; item lines already holding the old value in _fldapplyid
     * are not updated.
     */
    public void set_fldid(String _fldid) {
        this._fldid = _fldid;
    }

    public String get_fldstate() {
        return _fldstate;
    }

    public void set_fldstate(String _fldstate) {
        this._fldstate = _fldstate;
    }
}
