package com.zw.car.net.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.GpsStatus;
import android.location.LocationListener;
import android.location.LocationManager;
import android.provider.Settings;

import com.zw.car.CarApplication;

/**
 * Static wrapper around the system LocationManager of the application context.
 */
public class GpsUtil {

    public static LocationManager getLocationManager() {
        return (LocationManager) CarApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
    }

    public static boolean isOpenGps() {
        return getLocationManager().isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Switches location on in high-accuracy mode. Needs WRITE_SECURE_SETTINGS (a system app);
     * without it a SecurityException is thrown to the caller.
     */
    public static void openGps() {
        Settings.Secure.putInt(CarApplication.getInstance().getContentResolver(),
                Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
    }

    // Updates arrive on the looper of the calling thread.
    @SuppressLint("MissingPermission")
    public static void startLocation(String provider, long minTime, float minDistance, LocationListener listener) {
        getLocationManager().requestLocationUpdates(provider, minTime, minDistance, listener);
    }

    public static void stopLocation(LocationListener listener) {
        getLocationManager().removeUpdates(listener);
    }

    // GpsStatus works for apps targeting API 30 or lower; a platform without it leaves the
    // satellite count at 0.
    @SuppressLint("MissingPermission")
    public static void registerSatelliteCallback(GpsStatus.Listener listener) {
        try {
            getLocationManager().addGpsStatusListener(listener);
        } catch (UnsupportedOperationException e) {
            LogU.w("GpsUtil", e.getMessage());
        }
    }

    public static void unregisterSatelliteCallback(GpsStatus.Listener listener) {
        try {
            getLocationManager().removeGpsStatusListener(listener);
        } catch (UnsupportedOperationException e) {
            LogU.w("GpsUtil", e.getMessage());
        }
    }
}
