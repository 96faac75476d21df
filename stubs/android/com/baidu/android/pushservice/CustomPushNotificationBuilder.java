/*
 * Stand-in for com.baidu.android.pushservice.CustomPushNotificationBuilder of the Baidu Push SDK
 * (a proprietary jar, not available here). It only stores the custom notification layout ids.
 */
package com.baidu.android.pushservice;

public class CustomPushNotificationBuilder extends PushNotificationBuilder {
    public final int layoutId;
    protected int iconViewId;
    protected int titleViewId;
    protected int textViewId;
    protected int layoutDrawable;

    public CustomPushNotificationBuilder(int layoutId, int iconViewId, int titleViewId, int textViewId) {
        this.layoutId = layoutId;
        this.iconViewId = iconViewId;
        this.titleViewId = titleViewId;
        this.textViewId = textViewId;
    }

    public void setLayoutDrawable(int drawable) {
        this.layoutDrawable = drawable;
    }
}
