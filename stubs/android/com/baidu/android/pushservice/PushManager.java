/*
 * Stand-in for com.baidu.android.pushservice.PushManager of the Baidu Push SDK (a proprietary jar,
 * not available here). It lets the login code run: it binds to no push service and delivers no
 * message. It only keeps what the app registered, so a test can see it.
 */
package com.baidu.android.pushservice;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class PushManager {

    /** The api key of the last startWork, and the notification builders set, by id. */
    public static String apiKey;
    public static final Map<Integer, PushNotificationBuilder> builders = new HashMap<>();

    // Starts nothing: there is no push service behind this stand-in.
    public static void startWork(Context context, int loginType, String apiKey) {
        PushManager.apiKey = apiKey;
    }

    // Nothing is ever delivered, so the builder is only kept.
    public static void setNotificationBuilder(Context context, int id, PushNotificationBuilder builder) {
        builders.put(id, builder);
    }
}
