/*
 * A mutable six-String record with plain get/set pairs that store and return each reference
 * unchanged, null until set.
 */
package com.belterio.ylwx.mobile.entity;

public class AuditPerson {
    /**
     * isApprys is a String, not a boolean, so callers must compare it against whatever text marks
     * approval; null means it was never set.
     */
    private String isApprys;//是否可审批
    private String juese;//职位
    private String loginname; //用户名称
    private String loginnameid;//用户ID
    /**
     * opername and opernameid are set independently; nothing keeps the name and id describing the
     * same entry.
     */
    private String opername;//部门
    private String opernameid;//部门ID


    public String getIsApprys() {
        return isApprys;
    }

    public void setIsApprys(String isApprys) {
        this.isApprys = isApprys;
    }

    public String getJuese() {
        return juese;
    }

    public void setJuese(String juese) {
        this.juese = juese;
    }

    public String getLoginname() {
        return loginname;
    }

    public void setLoginname(String loginname) {
        this.loginname = loginname;
    }

    public String getLoginnameid() {
        return loginnameid;
    }

    public void setLoginnameid(String loginnameid) {
        this.loginnameid = loginnameid;
    }

    public String getOpername() {
        return opername;
    }

    public void setOpername(String opername) {
        this.opername = opername;
    }

    public String getOpernameid() {
        return opernameid;
    }

    public void setOpernameid(String opernameid) {
        this.opernameid = opernameid;
    }
}
