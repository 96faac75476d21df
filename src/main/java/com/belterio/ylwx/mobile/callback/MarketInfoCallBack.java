package com.belterio.ylwx.mobile.callback;

public interface MarketInfoCallBack {
    /**
     * Gets a position and a name for the same item; keep the two in step.
     */
    void returnCallback(int position,String name);
}
