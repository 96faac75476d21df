/*
 * Single-method callback that passes one int position to its implementer.
 */
package com.belterio.ylwx.mobile.callback;

public interface DeleteWuCallBack {
    void deleteItem(int position);
}
