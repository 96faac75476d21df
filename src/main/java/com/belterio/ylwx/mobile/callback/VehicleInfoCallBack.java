/*
 * Lets a vehicle-use row ask its host to return the vehicle.
 */
package com.belterio.ylwx.mobile.callback;

public interface VehicleInfoCallBack {
    // 还车：位置、用车ID、完成状态
    void returnCallback(int position, String fldid, String isFinish);
}
