package com.zw.car.net.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类
 */
public class DateUtil {

    /**
     * 808 time, the digits of BCD[6], e.g. 240512134556.
     */
    public static final String YYMMDDHHMMSS = CoderUtil.datePattern;

    /**
     * Readable local time, e.g. 2024-05-12 13:45:56. Also the output of RegUtils.str2DateString.
     */
    public static final String YYYY_MM_DD_HHMMSS = "yyyy-MM-dd HH:mm:ss";

    /**
     * Time of the peripheral's real-time state, encoded as BCD[6], so digits only.
     */
    public static final String YY_MM_DD_HH_MM_SS = CoderUtil.datePattern;

    private static final String HH_MM_SS = "HH:mm:ss";

    public static String getCurrDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /**
     * The current time of day, on the same base day as timeToDate gives.
     */
    public static Date getCurrDate() {
        return timeToDate(getCurrDate(HH_MM_SS));
    }

    /**
     * Parses "HH:mm:ss"; null when it does not parse.
     */
    public static Date timeToDate(String time) {
        try {
            return new SimpleDateFormat(HH_MM_SS, Locale.getDefault()).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Whether now lies in [start, end], both ends included. A start later than the end is a
     * window across midnight, e.g. 22:00:00 to 05:00:00.
     */
    public static boolean isEffectiveDate(Date now, Date start, Date end) {
        long t = now.getTime();
        long s = start.getTime();
        long e = end.getTime();
        if (s <= e) {
            return t >= s && t <= e;
        }
        return t >= s || t <= e;
    }

    /**
     * Whether time lies in [start, end], both ends included. Each may be "yyyy-MM-dd HH:mm:ss"
     * or the 808 "yyMMddHHmmss" (text after the 12 digits is ignored); false if any fails to
     * parse.
     */
    public static boolean isEffectiveDate(String time, String start, String end) {
        try {
            long t = parse(time).getTime();
            return t >= parse(start).getTime() && t <= parse(end).getTime();
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * Seconds from start to stop, both "yyyy-MM-dd HH:mm:ss"; 0 when either fails to parse.
     */
    public static long getTimeInterval(String start, String stop) {
        SimpleDateFormat format = new SimpleDateFormat(YYYY_MM_DD_HHMMSS, Locale.getDefault());
        try {
            return (format.parse(stop).getTime() - format.parse(start).getTime()) / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Whether a "yyyy-MM-dd HH:mm:ss" time falls on today's date; false when it fails to parse.
     */
    public static boolean isToday(String time) {
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        try {
            Date date = new SimpleDateFormat(YYYY_MM_DD_HHMMSS, Locale.getDefault()).parse(time);
            return day.format(date).equals(day.format(new Date()));
        } catch (ParseException e) {
            return false;
        }
    }

    private static Date parse(String time) throws ParseException {
        String pattern = time.contains("-") ? YYYY_MM_DD_HHMMSS : YYMMDDHHMMSS;
        return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time);
    }
}
