/*
 * Lets a contact row report a tap or a call request to its host.
 */
package com.belterio.ylwx.mobile.callback;

public interface ContactInfoCallBack {
    // 点击联系人：位置、编号、姓名
    void contactItem(int position, String fldnum, String username);

    // 拨打电话：位置、手机号
    void contactCall(int position, String mobile);
}
