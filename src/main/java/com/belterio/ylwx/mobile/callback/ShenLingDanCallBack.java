package com.belterio.ylwx.mobile.callback;

public interface ShenLingDanCallBack {
    /**
     * Gets the action (通过 or 驳回) and the item's fldid, not its list position.
     */
    void handleItem(String action, String tileid);
}
