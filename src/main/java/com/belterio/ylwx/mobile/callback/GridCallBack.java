/*
 * Callback with one method handing an int position to the implementer.
 */
package com.belterio.ylwx.mobile.callback;

public interface GridCallBack {
    void gridItem(int position);
}
