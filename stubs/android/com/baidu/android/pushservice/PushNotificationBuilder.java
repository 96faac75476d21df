/*
 * Stand-in for com.baidu.android.pushservice.PushNotificationBuilder of the Baidu Push SDK (a
 * proprietary jar, not available here). Its setters only store the values.
 */
package com.baidu.android.pushservice;

public class PushNotificationBuilder {
    protected int notificationFlags;
    protected int notificationDefaults;
    protected int statusbarIcon;

    public void setNotificationFlags(int flags) {
        this.notificationFlags = flags;
    }

    public void setNotificationDefaults(int defaults) {
        this.notificationDefaults = defaults;
    }

    public void setStatusbarIcon(int icon) {
        this.statusbarIcon = icon;
    }
}
