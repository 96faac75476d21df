/*
 * Holds the logged-in user and the last known device location for the whole process. onCreate
 * initialises xUtils, restores the saved login through LoginUtils, and starts locating. The
 * location is taken from each enabled provider's last fix and then kept current by the listener.
 * While nothing is known, the latitude, longitude and city getters retry locating and otherwise
 * return 0.0 or null.
 */
package com.belterio.ylwx.mobileoffice;

import android.app.Application;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.belterio.ylwx.mobile.entity.LoginInfo;
import com.belterio.ylwx.mobile.utils.LoginUtils;

import org.xutils.x;

import java.util.List;
import java.util.Locale;

/**
 * 全局Application：保存登录信息和当前位置
 */
public class MobileOfficeApplication extends Application {

    /**
     * 登录信息，null表示未登录
     */
    private LoginInfo mLoginInfo;

    /**
     * 最近一次的位置，未定位时为null
     */
    private Location mLocation;

    /**
     * Set once any provider's update request succeeds, so later passes only re-read last fixes and
     * never register the listener twice.
     */
    private boolean mListening;

    private final LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Each update replaces mLocation, whatever its time or accuracy.
            mLocation = location;
        }

        // Abstract before API 30; the manager calls them there.
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // xUtils must be initialised before any x.view(), x.http() or x.image() call.
        x.Ext.init(this);
        // 恢复本地存储的登录信息
        LoginUtils.getValLogin(this);
        // If permission has not been granted yet at startup, this finds nothing and the getters
        // try again later.
        updateLocation();
    }

    /**
     * 定位：取各可用定位源最近一次的位置，有权限时再持续接收更新。
     * A provider whose permission is missing throws SecurityException and is skipped. While no
     * update request has succeeded the getters retry, so a permission granted later still counts.
     */
    private void updateLocation() {
        LocationManager lm = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (lm == null)
            return;
        boolean listening = false;
        // getProviders(true) lists only enabled providers; of their last fixes, the one with the
        // latest getTime() is kept.
        for (String provider : lm.getProviders(true)) {
            try {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (mLocation == null || l.getTime() > mLocation.getTime()))
                    mLocation = l;
                if (!mListening) {
                    // Requests updates with a minimum interval of 60 000 ms and a minimum distance
                    // of 50 m, delivered on the main looper.
                    lm.requestLocationUpdates(provider, 60 * 1000, 50, mLocationListener, Looper.getMainLooper());
                    listening = true;
                }
            } catch (SecurityException e) {
                // 无定位权限：跳过该定位源
            }
        }
        // Marked only when at least one request went through, so a pass in which every provider
        // threw is retried.
        if (listening)
            mListening = true;
    }

    public LoginInfo getmLoginInfo() {
        return mLoginInfo;
    }

    public void setmLoginInfo(LoginInfo mLoginInfo) {
        this.mLoginInfo = mLoginInfo;
    }

    /**
     * 纬度，未定位时为0.0
     */
    public double getmLat() {
        if (mLocation == null)
            updateLocation();
        return mLocation == null ? 0.0 : mLocation.getLatitude();
    }

    /**
     * 经度，未定位时为0.0
     */
    public double getmLng() {
        if (mLocation == null)
            updateLocation();
        return mLocation == null ? 0.0 : mLocation.getLongitude();
    }

    /**
     * 当前城市，未知时为null
     */
    public String getCity() {
        if (mLocation == null)
            updateLocation();
        if (mLocation == null || !Geocoder.isPresent())
            return null;
        // getFromLocation blocks while it looks up the address, and any failure, including I/O,
        // yields null.
        try {
            List<Address> addresses = new Geocoder(this, Locale.getDefault())
                    .getFromLocation(mLocation.getLatitude(), mLocation.getLongitude(), 1);
            if (addresses == null || addresses.isEmpty())
                return null;
            return addresses.get(0).getLocality();
        } catch (Exception e) {
            return null;
        }
    }
}
