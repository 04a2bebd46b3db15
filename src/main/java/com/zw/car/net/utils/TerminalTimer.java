package com.zw.car.net.utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A timer that runs its task from construction on, first after delay ms, then every period ms,
 * until stop() is called.
 */
public class TerminalTimer {

    private final Timer timer = new Timer();

    public TerminalTimer(long delay, long period, TimerTask task) {
        timer.schedule(task, delay, period);
    }

    public void stop() {
        timer.cancel();
    }
}
