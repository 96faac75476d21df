/*
 * Checks for null or zero length; a whitespace-only string counts as not empty.
 */
package com.handmark.pulltorefresh.library.app.Utils;

public class StringUtils {

    // null或""
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
