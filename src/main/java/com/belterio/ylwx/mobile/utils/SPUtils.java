package com.belterio.ylwx.mobile.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储：登录信息和密码分别存在两个文件中
 * Neither is the default SharedPreferences file, which MyService and VoiceSettingActivity use,
 * so clear() and clearmima() wipe only what is stored here.
 */
public class SPUtils {

    // 登录信息（部门、账号、登录名）
    private static final String FILE_LOGIN = "login_info";
    // 密码（MD5）
    private static final String FILE_MIMA = "login_mima";

    private static final String KEY_NAME = "name";
    private static final String KEY_MIMA = "mima";

    private static SharedPreferences login(Context context) {
        return context.getSharedPreferences(FILE_LOGIN, Context.MODE_PRIVATE);
    }

    private static SharedPreferences mima(Context context) {
        return context.getSharedPreferences(FILE_MIMA, Context.MODE_PRIVATE);
    }

    /**
     * Stores the value's text; a null value removes the key, so get returns its default.
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = login(context).edit();
        if (value == null)
            editor.remove(key);
        else
            editor.putString(key, value.toString());
        editor.commit();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        return login(context).getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    // 登录时输入的用户名
    public static void putName(Context context, String name) {
        login(context).edit().putString(KEY_NAME, name).commit();
    }

    public static String getName(Context context, String defaultValue) {
        return login(context).getString(KEY_NAME, defaultValue);
    }

    // 密码的MD5
    public static void putMiMa(Context context, String mima) {
        mima(context).edit().putString(KEY_MIMA, mima).commit();
    }

    public static String getMiMa(Context context, String defaultValue) {
        return mima(context).getString(KEY_MIMA, defaultValue);
    }

    // 清除登录信息（含用户名）
    public static void clear(Context context) {
        login(context).edit().clear().commit();
    }

    // 只清除密码
    public static void clearmima(Context context) {
        mima(context).edit().clear().commit();
    }
}
