/*
 * Reads device, SIM and app-version details. The SIM getters share a TelephonyManager that they
 * look up lazily from the application. getIMEI instead looks one up from the context it is given.
 * The version getters read android.os.Build fields or the app's own package info.
 */
package com.zw.car.net.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.SystemProperties;
import android.telephony.TelephonyManager;

import com.zw.car.CarApplication;

/**
 * description: 手机信息获取管理器
 */
public class PhoneInfoUtils {

    /**
     * Cached on the first SIM query and reused by getSimIccid and getSimNumber.
     */
    private static TelephonyManager telephonyManager;

    public static String getSimIccid() {
        String value = "";
        if (telephonyManager == null) {
            telephonyManager = (TelephonyManager) CarApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        }
        if (telephonyManager != null) {
            value = telephonyManager.getSimSerialNumber();
        }

        //定制固件中该属性已被占用，导致此方法值为空或不完整，此时从固件设定的系统属性中获取
        if (StringUtils.isEmptyOrNull(value) || value.length() < 20) {
            // The fallback is used when the telephony value is null, empty or shorter than 20
            // characters; a missing property gives "".
            value = SystemProperties.get("persist.sys.se.full_iccid", "");
        }
        return value;
    }

    public static String getSimNumber() {
        // "N/A" survives only if no TelephonyManager is available; otherwise whatever
        // getLine1Number returns, including null, is passed back.
        String value = "N/A";
        if (telephonyManager == null) {
            telephonyManager = (TelephonyManager) CarApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        }
        if (telephonyManager != null) {
            value = telephonyManager.getLine1Number();
        }
        return value;
    }


    /**
     * 获取手机 IMEI 号
     *
     * @param context 实例
     * @return
     */
    public static String getIMEI(Context context) {
        // Any exception thrown while reading the id, such as one from a missing permission, is
        // printed, and "" is returned.
        try {
            //实例化TelephonyManager对象
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            //获取IMEI号
            @SuppressLint("MissingPermission") String imei = telephonyManager.getDeviceId();
            //在次做个验证，也不是什么时候都能获取到的啊
            if (imei == null) {
                imei = "";
            }
            return imei;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 硬件版本
     * @return
     */
    public static String getHwVersion() {
        // Build.ID is returned as the hardware version string.
        return android.os.Build.ID;
    }

    /**
     * 固定平台版本
     * @return
     */
    public static String getFwVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    public static String getDeviceName() {
        return android.os.Build.MODEL;
    }

    public static String getVersionName() {
        // Reads the version name of this app's own package. "v1.0.0" is used if the package lookup
        // fails.
        PackageManager manager = CarApplication.getInstance().getPackageManager();
        String versionName;
        try {
            versionName = manager.getPackageInfo(CarApplication.getInstance().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "v1.0.0";
        }
        return versionName;
    }

}
