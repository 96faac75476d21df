/*
 * Stand-in for com.baidu.android.pushservice.PushManager of the Baidu Push SDK (a proprietary jar,
 * not available here). It lets the login code run: it binds to no push service and delivers no
 * message.
 */
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {

    // Starts nothing: there is no push service behind this stand-in.
    public static void startWork(Context context, int loginType, String apiKey) {
    }

    // Nothing is ever delivered, so the builder is never used.
    public static void setNotificationBuilder(Context context, int id, PushNotificationBuilder builder) {
    }
}
