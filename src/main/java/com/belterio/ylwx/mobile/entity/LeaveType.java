/*
 * One leave type; DialogAdapter shows its _name as the row text.
 */
package com.belterio.ylwx.mobile.entity;

/**
 * 请假类型
 */
public class LeaveType {
    private String _name;//类型名称，"公出"按小时计

    public String get_name() {
        return _name;
    }
}
