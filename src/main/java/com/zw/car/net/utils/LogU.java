/*
 * Wraps android.util.Log behind a single switch. Every method forwards to the matching Log call
 * only while LOG_DEBUG is true. The overloads without a tag use the stored LOG_TAG.
 */
package com.zw.car.net.utils;

import android.util.Log;

/**
 * description: 日志工具类
 */
public class LogU {
    /**
     * Shared default tag used by the overloads that take no tag; init replaces it.
     */
    private static String LOG_TAG = "CarApplication";
    /**
     * Logging starts disabled, so nothing is written until init or setLogEnable turns it on.
     */
    private static boolean LOG_DEBUG = false;

    public static void setLogEnable(boolean enable) {
        LOG_DEBUG = enable;
    }

    /**
     * Sets both the switch and the default tag at once. setLogEnable changes only the switch.
     */
    public static void init(boolean debug, String logTag) {
        LOG_DEBUG = debug;
        LOG_TAG = logTag;
    }

    public static void v(String tag, String msg) {
        if (LOG_DEBUG) {
            Log.v(tag, msg);
        }
    }

    public static void v(String msg) {
        if (LOG_DEBUG) {
            Log.v(LOG_TAG, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (LOG_DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void d(String msg) {
        if (LOG_DEBUG) {
            Log.d(LOG_TAG, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (LOG_DEBUG) {
            Log.i(tag, msg);
        }
    }

    public static void i(String msg) {
        if (LOG_DEBUG) {
            Log.i(LOG_TAG, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (LOG_DEBUG) {
            Log.w(tag, msg);
        }
    }

    public static void w(String msg) {
        if (LOG_DEBUG) {
            Log.w(LOG_TAG, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (LOG_DEBUG) {
            Log.e(tag, msg);
        }
    }

    public static void e(String msg) {
        if (LOG_DEBUG) {
            Log.e(LOG_TAG, msg);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (LOG_DEBUG) {
            Log.e(tag, msg, tr);
        }
    }
}
