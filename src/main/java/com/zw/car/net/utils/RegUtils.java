package com.zw.car.net.utils;

/**
 * 正则工具类
 */
public class RegUtils {

    /**
     * "yyyyMMddHHmmss" digits to DateUtil.YYYY_MM_DD_HHMMSS, e.g. "20240512134556" gives
     * "2024-05-12 13:45:56". Fixed width, so String order is time order. Other input is returned
     * as it is.
     */
    public static String str2DateString(String date) {
        return date.replaceAll("^(\\d{4})(\\d{2})(\\d{2})(\\d{2})(\\d{2})(\\d{2})$", "$1-$2-$3 $4:$5:$6");
    }
}
