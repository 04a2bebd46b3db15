package com.zw.car.net.utils;

/**
 * Output rate limit of a sender, given in KB per second. It only holds the limit: no caller asks
 * it to throttle yet.
 */
public class BandwidthLimiter {

    /**
     * Bytes per second.
     */
    private final int maxRate;

    public BandwidthLimiter(int maxRateKB) {
        this.maxRate = maxRateKB * 1024;
    }
}
