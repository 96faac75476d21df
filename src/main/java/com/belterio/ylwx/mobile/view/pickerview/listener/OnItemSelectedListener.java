/*
 * Declares one callback, onItemSelected, which takes an item index as an int.
 */
package com.belterio.ylwx.mobile.view.pickerview.listener;

/**
 * 滚轮回调接口
 */

public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
