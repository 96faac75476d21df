package com.belterio.ylwx.mobile.callback;

public interface MarketInfoCallBack {
    /**
     * Gets a position and the fldid for the same item; keep the two in step.
     */
    void returnCallback(int position,String fldid);
}
