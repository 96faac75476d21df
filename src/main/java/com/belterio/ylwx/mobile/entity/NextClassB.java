package com.belterio.ylwx.mobile.entity;

/**
 * 下一级审批人。The list order is the approval chain.
 */
public class NextClassB {
    private String flduserid;//审批人ID
    private String fldusername;//审批人名称

    public String getFlduserid() {
        return flduserid;
    }

    public String getFldusername() {
        return fldusername;
    }
}
