/*
 * One callback receiving an int position together with a String fldid.
 */
package com.belterio.ylwx.mobile.callback;

public interface ProductInfoCallBack {
    void returnCallback(int position,String fldid);
}
