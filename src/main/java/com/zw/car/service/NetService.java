/*
 * Background service that starts GPS tracking when created, seeding the listener with the stored
 * mileage. Each start command connects the Netty client if it is not already connected and starts
 * the two local servers on ports 8888 and 7777. On destroy it closes all client connections and
 * removes both GPS callbacks.
 */
package com.zw.car.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zw.car.R;
import com.zw.car.listener.GpsListener;
import com.zw.car.listener.GpsStatusListener;
import com.zw.car.net.client.NettyClient;
import com.zw.car.net.server.AdasServer;
import com.zw.car.net.server.CarConfigServer;
import com.zw.car.net.utils.GpsUtil;
import com.zw.car.net.utils.LogU;
import com.zw.car.net.utils.StorageUtil;

/**
 * 后台服务：启动定位、网络连接及本地服务。
 */
public class NetService extends Service {

  private static final String TAG = "NetService";
  private GpsListener gpsListener;
  private GpsStatusListener gpsStatusListener;

  @Override
  public void onCreate() {
    LogU.i(TAG, "NetService created.");

    // A closed GPS only logs a warning; location updates are still requested below.
    if (!GpsUtil.isOpenGps()) {
      LogU.w("====warn====", getString(R.string.gps_is_not_open));
    }

    startLocation();
    super.onCreate();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    LogU.i(TAG, "NetService started.");

    if (!NettyClient.INSTANCE.isConnected()) {
      NettyClient.INSTANCE.connect();
    }

    AdasServer.start(8888);
    CarConfigServer.start(7777);

    return super.onStartCommand(intent, flags, startId);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    NettyClient.INSTANCE.closeAll();

    stopLocation();

    LogU.i(TAG, "NetService stopped");
  }

  private void startLocation() {
    // The mileage saved under "mileage" lets the GPS listener carry on counting from the last
    // stored total.
    float currMileage = StorageUtil.getFloat("mileage");

    gpsListener = new GpsListener(currMileage);
    gpsStatusListener = new GpsStatusListener();
    // Asks the "gps" provider for updates at most every 1000 ms with a minimum distance of 0, so
    // updates arrive even when the car is standing still.
    GpsUtil.startLocation("gps", 1000L, 0.0F, gpsListener);
    GpsUtil.registerSatelliteCallback(gpsStatusListener);
  }

  private void stopLocation() {
    // Both listeners are set only by startLocation, so these checks cover a destroy that happens
    // before they were created.
    if (gpsStatusListener != null) {
      GpsUtil.unregisterSatelliteCallback(gpsStatusListener);
    }
    if (gpsListener != null) {
      GpsUtil.stopLocation(gpsListener);
    }
  }

  @Override
  public IBinder onBind(Intent intent) {
    // Returning null means clients cannot bind; the service is only used in started mode.
    return null;
  }
}
