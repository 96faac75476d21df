/*
 * Keeps a static list of activities registered through addActivity. Each stays referenced until
 * removeActivity is called; adding one twice stores it twice, and each remove drops only one copy.
 */
package com.handmark.pulltorefresh.library.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存已打开的Activity。Not the application class: MobileOfficeApplication is.
 */
public class MyApplication {

    private static List<Activity> activityList = new ArrayList<Activity>();

    public static void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activityList.remove(activity);
    }
}
