/*
 * Tracks satellite reception and GPS availability for the location code. On each satellite status
 * event it counts satellites whose signal-to-noise ratio exceeds 28, stores the count in
 * DeviceStatus, and marks GPS enabled only when at least 3 qualify, which gates GpsListener's
 * position updates and mileage. When the GPS engine stops, it asks GpsUtil to open it again;
 * missing permission is logged instead of thrown.
 */
package com.zw.car.listener;

import android.location.GpsSatellite;
import android.location.GpsStatus;

import com.zw.car.config.DeviceStatus;
import com.zw.car.net.utils.GpsUtil;
import com.zw.car.net.utils.LogU;

import java.util.Iterator;

public class GpsStatusListener implements GpsStatus.Listener {
    private static final String TAG = "GpsStatusListener";

    @Override
    public void onGpsStatusChanged(int event) {
        switch (event) {
            case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
                try {
                    GpsStatus gpsStatus = GpsUtil.getLocationManager().getGpsStatus(null);
                    if (gpsStatus == null) {
                        DeviceStatus.INSTANCE.setSatellites(0);
                    } else {
                        // The loop stops once the count exceeds the reported maximum, or when
                        // satellites run out.
                        int maxSatellites = gpsStatus.getMaxSatellites();
                        Iterator<GpsSatellite> iters = gpsStatus.getSatellites().iterator();
                        int count = 0;
                        while (iters.hasNext() && count <= maxSatellites) {
                            GpsSatellite gpsSatellite = iters.next();
                            // Only satellites stronger than 28 SNR count, so weak ones do not make
                            // the fix look usable.
                            if (gpsSatellite.getSnr() > 28) {
                                count++;
                            }
                        }
                        DeviceStatus.INSTANCE.setSatellites(count);
                        // Three strong satellites also pass the satellite check in GpsListener's
                        // fix filter.
                        if (count >= 3) {
                            DeviceStatus.INSTANCE.setGpsEnabled(true);
                        } else {
                            DeviceStatus.INSTANCE.setGpsEnabled(false);
                        }
                    }

                } catch (SecurityException e) {
                    LogU.e(TAG, "GPS权限未获取");
                }
                break;
            case GpsStatus.GPS_EVENT_STOPPED:
                try {
                    LogU.d(TAG, "检测到GPS关闭，打开GPS");
                    // Restarts GPS whenever the engine reports it has stopped.
                    GpsUtil.openGps();
                } catch (SecurityException e) {
                    LogU.e(TAG, "GPS权限未获取");
                }
                break;
        }
    }
}
