/*
 * Two callbacks: one passes position, id and edited values; the other passes position and id.
 */
package com.belterio.ylwx.mobile.callback;

public interface VehicleManagementCallBack {
    void manageRevision(int position,String id,String recognize,String fldocid,String remark);
    void manageDelete(int position,String id);
}
