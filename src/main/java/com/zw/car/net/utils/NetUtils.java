/*
 * Turns the active network into a connected flag or a small numeric network class, and an ICCID
 * into an operator name. Both network methods go through getActiveNetworkInfo, which reads the
 * ConnectivityManager of the given context. getOperatorName works on the string alone.
 */
package com.zw.car.net.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 网络工具类
 */
public class NetUtils {

    public static boolean isNetworkConnected(Context context) {
        // A null info means there is no active network, so the result is false.
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * 0 none, 1 wifi, 2 2G, 3 3G, 4 4G, 5 5G, 6 unknown.
     */
    public static int getNetworkState(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // An active network that is not yet connected still counts as none (0).
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Wi-Fi is checked before mobile. Any other transport, such as Ethernet, falls through to
        // 6.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return 6;
        }
        // Mobile networks are grouped by TelephonyManager subtype. For example, an LTE subtype
        // gives 4. IWLAN is counted with LTE, and NETWORK_TYPE_UNKNOWN or any unlisted subtype
        // gives 6.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return 2;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return 3;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return 4;
            case TelephonyManager.NETWORK_TYPE_NR:
                return 5;
            default:
                return 6;
        }
    }

    /**
     * Operator named by the ICCID prefix: 8986 then 00/02/04/07 China Mobile, 01/06/09 China
     * Unicom, 03/11 China Telecom; "未知" otherwise.
     */
    public static String getOperatorName(String iccid) {
        // The length check guards substring(4, 6). For example, "89860" returns "未知" without an
        // exception.
        if (iccid == null || iccid.length() < 6 || !iccid.startsWith("8986")) {
            return "未知";
        }
        // The two digits after "8986" choose the operator. For example, "898601…" gives "01",
        // which is the second group.
        switch (iccid.substring(4, 6)) {
            case "00":
            case "02":
            case "04":
            case "07":
                return "中国移动";
            case "01":
            case "06":
            case "09":
                return "中国联通";
            case "03":
            case "11":
                return "中国电信";
            default:
                return "未知";
        }
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which both callers handle.
        return manager.getActiveNetworkInfo();
    }
}
