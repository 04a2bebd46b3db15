/*
 * Holds the process-wide server address and device type in static fields, and picks the host by an
 * environment code. init must run first: it sets the default environment and device type, then
 * switches to the locally stored address when one exists. getIP maps the environment code to a
 * build-time host or to the stored one, getPort reads the stored port, and getAddress joins them
 * as "host:port". setIP, reset and setTypeEnv change the environment for all later calls.
 */
package com.zw.car.config;

import com.zw.car.BuildConfig;
import com.zw.car.constant.DeviceType;
import com.zw.car.net.utils.StorageUtil;

/**
 * App 配置静态类
 */
public class AppConfig {
    /**
     * Environment code read by getIP. It stays 0 until init runs, so getIP returns "" before then.
     */
    private static int TYPE_ENV;
    private static String mIP = "";
    private static int mPort = 8080;

    public static final int TYPE_DOMAIN_OTHER = 200;
    private static final int TYPE_DOMAIN_FORMAL = 100;  // 正式服
    private static final int TYPE_DOMAIN_142 = 142;
    private static final int TYPE_DOMAIN_143 = 143;     // 内网地址 192.168.24.143

    private static final String IP = "ip";
    private static final String PORT = "port";

    private static DeviceType TYPE_DEVICE;

    /**
     * 初始化
     */
    public static void init() {
        TYPE_ENV = TYPE_DOMAIN_142;
        TYPE_DEVICE = DeviceType.TYPE_DEVICE_AYX;
        // A stored address (set by setIP) is used again after a restart.
        mIP = StorageUtil.getString(IP);
        if (!mIP.isEmpty()) TYPE_ENV = TYPE_DOMAIN_OTHER;
    }

    /**
     * 设置为内网地址
     */
    public static void reset() {
        TYPE_ENV = TYPE_DOMAIN_143;
    }

    /**
     * 获取ip地址
     *
     * @return ip地址
     */
    public static String getIP() {
        // Any code without a case falls through to "". This includes 0 and any value passed to
        // setTypeEnv that matches no case.
        switch (TYPE_ENV) {
            case TYPE_DOMAIN_143:    // 内网
                return BuildConfig.DOMAIN_143;
            case TYPE_DOMAIN_142:
                return BuildConfig.DOMAIN_142_NET;
            case TYPE_DOMAIN_FORMAL:
                return BuildConfig.DOMAIN_FORMAL;
            case TYPE_DOMAIN_OTHER:  // 本地配置
                return mIP;
        }
        return "";
    }

    /**
     * 设置ip地址
     *
     * @param ip   ip地址
     * @param port 端口
     */
    public static void setIP(String ip, int port) {
        AppConfig.mIP = ip;
        AppConfig.mPort = port;
        // Setting the environment here makes getIP return the new ip at once. Storing it lets init
        // pick it up on the next start.
        TYPE_ENV = TYPE_DOMAIN_OTHER;
        StorageUtil.storeString(IP, ip);
        StorageUtil.storeInt(PORT, port);
    }

    /**
     * 获取端口
     *
     * @return 端口
     */
    public static int getPort() {
        // Reads storage on every call, so a port saved by setIP is seen here. A result of 0 means
        // no port is stored.
        int port = StorageUtil.getInt(PORT);
        if (port == 0) {  // 未存储端口时使用默认端口
            port = 6975;
        }
        return port;
    }

    public static void setTypeEnv(int type) {
        TYPE_ENV = type;
    }

    /**
     * 获取服务ip地址
     *
     * @return ip:port
     */
    public static String getAddress() {
        return getIP() + ":" + getPort();
    }

    /**
     * 获取设备类型
     *
     * @return DeviceType
     */
    public static DeviceType getDeviceType() {
        return TYPE_DEVICE;
    }
}
