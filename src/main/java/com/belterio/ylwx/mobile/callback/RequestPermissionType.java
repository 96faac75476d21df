/*
 * Holds one int constant; interface fields are implicitly public, static and final.
 */
package com.belterio.ylwx.mobile.callback;

public interface RequestPermissionType {
    /**
     * 请求拨打电话权限请求码
     */
    int REQUEST_CODE_ASK_CALL_PHONE = 100;
}
