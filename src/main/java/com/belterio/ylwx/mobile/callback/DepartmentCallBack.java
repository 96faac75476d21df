/*
 * Lets a department row report a tap to its host.
 */
package com.belterio.ylwx.mobile.callback;

public interface DepartmentCallBack {
    // 点击部门：位置、部门编号、部门名称
    void departmentItem(int position, String fldnum, String fldname);
}
