/*
 * Returns the pixel width and height of the default display. It does this through a WindowManager
 * that is fetched once and then cached in a static field.
 */
package com.belterio.ylwx.mobile.utils;

import android.content.Context;
import android.view.WindowManager;

public class DevicesUtils {

	private static WindowManager wm = null;
	
	private static void getWindowManager(Context mContext){
		// The manager is taken from the first context passed in. Later contexts are ignored for
		// this lookup.
		if(wm == null){
			wm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
		}
	}
	
	//获取设备宽度（px）
    public static int getDeviceWidth(Context mContext){
	    getWindowManager(mContext);
	    return wm.getDefaultDisplay().getWidth();
    }
 
    //获取设备高度（px）
    public static int getDeviceHeight(Context mContext){
    	getWindowManager(mContext);
	    return wm.getDefaultDisplay().getHeight();
    }
	
	
}
