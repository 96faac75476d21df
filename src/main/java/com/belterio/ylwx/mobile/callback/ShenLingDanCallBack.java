package com.belterio.ylwx.mobile.callback;

public interface ShenLingDanCallBack {
    /**
     * Identifies the item by id and name, not by list position.
     */
    void handleItem(String id, String name);
}
