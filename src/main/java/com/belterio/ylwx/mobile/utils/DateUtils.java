/*
 * Turns server date fields into display strings. Only the Object overload parses anything: it
 * pulls the millisecond count out of a "/Date(ms+zone)/" string and formats it as yyyy-MM-dd in
 * the device's default time zone. The other overloads return their string unchanged, or "" for
 * null. All overloads replace the shared static format at every call.
 */
package com.belterio.ylwx.mobile.utils;

import com.belterio.ylwx.mobile.entity.ApplyInformation;
import com.belterio.ylwx.mobile.entity.ArchivalMessage;
import com.belterio.ylwx.mobile.entity.InformationManagement;
import com.belterio.ylwx.mobile.entity.VehicleInformation;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DateUtils {
    /**
     * Shared by every overload and replaced at the start of each call.
     */
    private static SimpleDateFormat format;

    public static String getDate(Object object, String str) {
        format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        if (object != null) {
            // 解析/Date(1505527035440+0800)/
            String[] beginTimes = str.split("\\/");
            if (beginTimes.length >= 2) {
                if (beginTimes[1].startsWith("Date(") && beginTimes[1].endsWith(")")) {
                    // Trace for "/Date(1505527035440+0800)/": splitting on "/" gives ["",
                    // "Date(1505527035440+0800)"], and splitting after "(" gives
                    // "1505527035440+0800)". Splitting at a +, - or ) that follows a digit then
                    // leaves "1505527035440", and the offset is dropped.
                    beginTimes = beginTimes[1].split("\\(")[1].split("(?<=\\d)[+\\-)]");
                    date = new Date(Long.parseLong(beginTimes[0]));
                    return format.format(date);
                }
                // Text that has a slash but not the Date(...) form gives "".
                return "";
            }
        }
        return "";

    }

    public static String getDate(ApplyInformation object, String str) {
        format = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
        // Returns str unchanged, or "" when it is null. The entity argument is not read.
        return str==null?"":str;
    }

    public static String getDate(ArchivalMessage object, String str) {
        format = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
        return str==null?"":str;
    }

    public static String getDateInfo(List<VehicleInformation> list, String str) {
        format = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
        return str==null?"":str;
    }


    public static String getDateTime(List<InformationManagement> list, String str) {
        format = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
        return str==null?"":str;
    }
}
