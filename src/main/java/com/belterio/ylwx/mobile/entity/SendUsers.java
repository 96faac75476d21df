/*
 * A read-only user id and name; SendUserAdapter displays only the name, and getId exposes the id.
 */
package com.belterio.ylwx.mobile.entity;

/**
 * 审批人/接收人
 */
public class SendUsers {
    private String id;//用户ID
    private String name;//用户名称

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
