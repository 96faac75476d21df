/*
 * A mutable record of fourteen String fields with standard bean accessors named getFld…/setFld…,
 * each storing or returning the reference as given. No field is checked, parsed or derived from
 * another, so states, times and ids are whatever text a caller supplies, and every field starts
 * null. Its fields match those of BanGongShenLingDanDetail but with different spellings and no
 * underscore prefix; neither class converts to the other, so moving data between them means
 * calling each getter and setter pair.
 */
package com.belterio.ylwx.mobile.entity;

public class BanGongShenLingDan {
    /**
     * fldApplyMonth and fldApplyTime are both free text; nothing here checks that the time falls
     * within the month.
     */
    private String fldApplyMonth;
    private String fldApplyTime;
    private String fldApplyUserID;
    /**
     * The applicant id and name are stored separately, so updating one does not change the other.
     */
    private String fldApplyUserName;
    private String fldAppryDESC;
    /**
     * fldCheckCaiWu, its Desc and its ID describe the same check, but each has its own setter; set
     * all three together to keep them in step.
     */
    private String fldCheckCaiWu;
    private String fldCheckCaiWuDesc;
    private String fldCheckCaiWuID;
    private String fldCheckXingzhengID;
    private String fldCheckXingzhengUserName;
    /**
     * fldState is a String, so any state comparison is text equality, e.g. "1" and " 1" differ.
     */
    private String fldState;
    private String fldgroupID;
    private String fldgroupName;
    private String fldid;

    public String getFldApplyMonth() {
        return fldApplyMonth;
    }

    public void setFldApplyMonth(String fldApplyMonth) {
        this.fldApplyMonth = fldApplyMonth;
    }

    public String getFldApplyTime() {
        return fldApplyTime;
    }

    public void setFldApplyTime(String fldApplyTime) {
        this.fldApplyTime = fldApplyTime;
    }

    public String getFldApplyUserID() {
        return fldApplyUserID;
    }

    public void setFldApplyUserID(String fldApplyUserID) {
        this.fldApplyUserID = fldApplyUserID;
    }

    public String getFldApplyUserName() {
        return fldApplyUserName;
    }

    public void setFldApplyUserName(String fldApplyUserName) {
        this.fldApplyUserName = fldApplyUserName;
    }

    public String getFldAppryDESC() {
        return fldAppryDESC;
    }

    public void setFldAppryDESC(String fldAppryDESC) {
        this.fldAppryDESC = fldAppryDESC;
    }

    public String getFldCheckCaiWu() {
        return fldCheckCaiWu;
    }

    public void setFldCheckCaiWu(String fldCheckCaiWu) {
        this.fldCheckCaiWu = fldCheckCaiWu;
    }

    public String getFldCheckCaiWuDesc() {
        return fldCheckCaiWuDesc;
    }

    public void setFldCheckCaiWuDesc(String fldCheckCaiWuDesc) {
        this.fldCheckCaiWuDesc = fldCheckCaiWuDesc;
    }

    public String getFldCheckCaiWuID() {
        return fldCheckCaiWuID;
    }

    public void setFldCheckCaiWuID(String fldCheckCaiWuID) {
        this.fldCheckCaiWuID = fldCheckCaiWuID;
    }

    public String getFldCheckXingzhengID() {
        return fldCheckXingzhengID;
    }

    public void setFldCheckXingzhengID(String fldCheckXingzhengID) {
        this.fldCheckXingzhengID = fldCheckXingzhengID;
    }

    public String getFldCheckXingzhengUserName() {
        return fldCheckXingzhengUserName;
    }

    public void setFldCheckXingzhengUserName(String fldCheckXingzhengUserName) {
        this.fldCheckXingzhengUserName = fldCheckXingzhengUserName;
    }

    public String getFldState() {
        return fldState;
    }

    public void setFldState(String fldState) {
        this.fldState = fldState;
    }

    public String getFldgroupID() {
        return fldgroupID;
    }

    public void setFldgroupID(String fldgroupID) {
        this.fldgroupID = fldgroupID;
    }

    public String getFldgroupName() {
        return fldgroupName;
    }

    public void setFldgroupName(String fldgroupName) {
        this.fldgroupName = fldgroupName;
    }

    public String getFldid() {
        return fldid;
    }

    public void setFldid(String fldid) {
        this.fldid = fldid;
    }
}
