/*
 * Callback that reports whether a network is now available.
 */
package com.handmark.pulltorefresh.library.app.myinterface;

public interface NetChangeListener {
	void onNetChange(boolean havenet);
}
