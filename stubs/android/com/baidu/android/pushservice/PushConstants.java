/*
 * Stand-in for com.baidu.android.pushservice.PushConstants of the Baidu Push SDK (a proprietary
 * jar, not available here). Only the constant the login code passes to PushManager.startWork.
 */
package com.baidu.android.pushservice;

public class PushConstants {
    public static final int LOGIN_TYPE_API_KEY = 0;
}
