package com.belterio.ylwx.mobile.utils;

public class StringUtils {

    // null或""
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    // null、""或只含空白字符
    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static boolean isNotBlank(String s) {
        return !isBlank(s);
    }

    /**
     * Returns s itself when it is not blank, otherwise def (used directly in setText).
     */
    public static String isNotBlank(String s, String def) {
        return isNotBlank(s) ? s : def;
    }
}
