package com.zw.car.net.utils;

import com.zw.car.CarApplication;
import com.zw.car.net.msg.body.gps.T808GPSSender;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时位置汇报: sends a position report (0x0200) every interval seconds while started.
 */
public class GpsScheduled {

    private static GpsScheduled instance;

    /**
     * Report period in seconds, starting from the default report interval of the terminal params.
     */
    private static int interval = CarApplication.params.getDefaultInterval();

    private Timer timer;

    private GpsScheduled() {
    }

    public static synchronized GpsScheduled getInstance() {
        if (instance == null) {
            instance = new GpsScheduled();
        }
        return instance;
    }

    public static boolean isIntervalChanged(int seconds) {
        return seconds != interval;
    }

    // Takes effect on the next start().
    public static void setInterval(int seconds) {
        interval = seconds;
    }

    /**
     * The first report goes out at once, then one every interval seconds.
     */
    public synchronized void start() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                T808GPSSender.get().send();
            }
        }, 0, interval * 1000L);
    }

    public synchronized void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public synchronized boolean isStart() {
        return timer != null;
    }
}
