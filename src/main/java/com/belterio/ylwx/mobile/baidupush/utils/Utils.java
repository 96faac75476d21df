/*
 * Reads one string meta-data entry from this app's own manifest application block.
 */
package com.belterio.ylwx.mobile.baidupush.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Utils {

    /**
     * 读取AndroidManifest中application级的meta-data（如api_key），没有时返回null
     */
    public static String getMetaValue(Context context, String metaKey) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle metaData = ai.metaData;
            // metaData is null when the application declares none, and getString returns null for
            // a missing key or a non-string value.
            return metaData == null ? null : metaData.getString(metaKey);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed, but the checked exception still has to be
            // handled.
            return null;
        }
    }
}
