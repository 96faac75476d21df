/*
 * Lets an oil card row ask its host to edit or delete that card.
 */
package com.belterio.ylwx.mobile.callback;

public interface VehicleOilcardCallBack {
    // 修改油卡：位置、油卡ID、卡号
    void oilcardRevision(int position, String fldid, String number);

    // 删除油卡：位置、油卡ID
    void oilcardDelete(int position, String fldid);
}
