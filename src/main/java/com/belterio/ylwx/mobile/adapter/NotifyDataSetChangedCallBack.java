/*
 * Declares a callback with one no-argument method, rejectMonitor.
 */
package com.belterio.ylwx.mobile.adapter;

public interface NotifyDataSetChangedCallBack {

	void rejectMonitor();
}
