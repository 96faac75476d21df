/*
 * Keeps connectivity state in the default SharedPreferences while the service runs. A receiver
 * registered in onCreate and unregistered in onDestroy handles each connectivity broadcast. It
 * stores "net_state" and "net_name" and forwards the result to one static listener. Activities set
 * and clear that listener through setNetChangeListener without holding a service reference.
 */
package com.handmark.pulltorefresh.library.app.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;

import com.handmark.pulltorefresh.library.app.myinterface.NetChangeListener;

public class MyService extends Service {
	
	private String TAG = "MyService";
	private ConnectivityManager connectivityManager;
	private NetworkInfo info;
	/**
	 * Static, so one listener is shared across service instances and the last one set replaces any
	 * earlier one.
	 */
	private static NetChangeListener netChangeListener;
	private SharedPreferences sp;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		sp = PreferenceManager.getDefaultSharedPreferences(this);
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// Registered once per service instance, matching the single unregister in onDestroy.
		registerReceiver(mReceiver, mFilter); 
		Log.d(TAG, "没有可用网络");
		
		
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mReceiver);
	}
	@Override
	@SuppressLint("NewApi")
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}
	
	private BroadcastReceiver mReceiver = new BroadcastReceiver(){  
        @Override  
        public void onReceive(Context context, Intent intent) {  
            String action = intent.getAction();  
            if(action.equals(ConnectivityManager.CONNECTIVITY_ACTION)){  
                Log.d("mark", "网络状态已经改变");  
                connectivityManager = (ConnectivityManager)MyService.this.getSystemService(Context.CONNECTIVITY_SERVICE);  
                info = connectivityManager.getActiveNetworkInfo();    
                // getActiveNetworkInfo returns null when there is no active network, which takes
                // the else branch.
                if(info != null && info.isAvailable()) {  
                    String name = info.getTypeName();  
                    Log.d("mark", "当前网络名称："+name);
                    // Two separate apply() calls write asynchronously.
                    sp.edit().putBoolean("net_state", true).apply();
                    sp.edit().putString("net_name", name).apply();
                    if (netChangeListener != null) {
                        netChangeListener.onNetChange(true);
                    }
                } else {  
                    Log.d("mark", "没有可用网络"); 
                    sp.edit().putBoolean("net_state", false).apply();
                    // An empty name marks the offline state alongside net_state false.
                    sp.edit().putString("net_name", "").apply();
                    if (netChangeListener != null) {
                        netChangeListener.onNetChange(false);
                    }
                }  
            }  
        }  
    };

	/**
	 * Passing null removes the listener, so later changes are only stored in preferences.
	 */
	public static void setNetChangeListener(NetChangeListener listener) {
		netChangeListener = listener;
	}

	@Override
	public boolean stopService(Intent name) {
		Log.i(TAG, "服务销毁了");
		return super.stopService(name);
	}
	
	
	
}
