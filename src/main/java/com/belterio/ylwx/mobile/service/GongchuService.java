/*
 * Sets the inherited extra, reportPath and idName so the parent's reporting applies to leave
 * applications.
 */
package com.belterio.ylwx.mobile.service;

/**
 * 请假、公出期间定时上报位置：做法同 LingcheService，按请假单 id 上报到 LeaveMyApply/GPSLeave.ashx。
 */
public class GongchuService extends LingcheService {

    public GongchuService() {
        extra = "gongchu";
        reportPath = "LeaveMyApply/GPSLeave.ashx";
        idName = "leaveid";
    }
}
