/*
 * Converts between the CarConfig.ini file and a ConfigInfo object. getConfigInfo loads the file
 * through ConfigFile and fills any missing section with an empty one so that defaults apply. It
 * takes host and port from AppConfig, takes device fields from the file or from fixed values, and
 * hands the device mobile to the application. saveConfigInfo writes a ConfigInfo back as "device"
 * and "server" sections. The static mConfigFile is replaced by a fresh ConfigFile on every call.
 */
package com.zw.car.config;

import com.zw.car.CarApplication;
import com.zw.car.constant.DeviceType;
import com.zw.car.net.utils.LogU;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ConfigRepository {
    private static final String TAG = "ConfigRepository";
    private static ConfigFile mConfigFile;

    public static ConfigInfo getConfigInfo() {
        mConfigFile = new ConfigFile();
        try {
            ConfigInfo info = new ConfigInfo();
            Map<String, ConfigFile.Section> mConfigMap = mConfigFile.load("CarConfig.ini");
            // A missing file gives null, so an empty map stands in and every lookup below falls
            // back to its default.
            if (mConfigMap == null) {
                mConfigMap = new HashMap<>();
            }
            ConfigFile.Section server = mConfigMap.get("server");
            if (server == null) {
                server = new ConfigFile.Section();
                mConfigMap.put("server", server);
            }
            ConfigFile.Section device = mConfigMap.get("device");
            if (device == null) {
                device = new ConfigFile.Section();
                mConfigMap.put("device", device);
            }
            // Host and port come from AppConfig, not from the loaded server section.
            info.setServerHost(AppConfig.getIP());
            info.setServerPort(AppConfig.getPort());
            // Values loaded from the file are Strings, so these casts hold. A number saved by
            // saveConfigInfo comes back as its text and is parsed again. A missing key uses a
            // default, such as "2" for plateColor and "30" for interval.
            info.setVendorName((String) device.getOrDefault("vendorName", "XY"));
            info.setPlateColor(Integer.parseInt((String) device.getOrDefault("plateColor", "2")));
            info.setInterval(Integer.parseInt((String) device.getOrDefault("interval", "30")));
            info.setCarVin((String) device.getOrDefault("carVin", ""));
            info.setProvince((String) device.getOrDefault("province", ""));
            // getDeviceType returns null until AppConfig.init has run, and in that case the file
            // values below are used.
            if(AppConfig.getDeviceType() == DeviceType.TYPE_DEVICE_AYX){
                info.setDeviceMobile("13800000000");
                info.setDeviceImei("13800000000");
                info.setPlateLicense("测A12345");
                info.setDeviceType("T7");
            }else{
                info.setDeviceMobile((String) device.getOrDefault("deviceMobile", ""));
                info.setDeviceImei((String) device.getOrDefault("deviceImei", ""));
                info.setPlateLicense((String) device.getOrDefault("plateLicense", ""));
                info.setDeviceType("T3");
            }
            CarApplication.getInstance().setPhone(info.getDeviceMobile());
            return info;
        } catch (IOException e) {
            LogU.e(TAG, "Get config info failed.", e);
            return new ConfigInfo();
        }
    }

    public static boolean saveConfigInfo(ConfigInfo info) {
        try {
            // A fresh ConfigFile means the file is rewritten with only these keys, device section
            // first and server second. Anything else in the file is dropped, and null values are
            // left out.
            mConfigFile = new ConfigFile();
            mConfigFile.set("device", "vendorName", info.getVendorName());
            mConfigFile.set("device", "deviceMobile", info.getDeviceMobile());
            mConfigFile.set("device", "deviceType", info.getDeviceType());
            mConfigFile.set("device", "deviceImei", info.getDeviceImei());
            mConfigFile.set("device", "plateLicense", info.getPlateLicense());
            mConfigFile.set("device", "plateColor", info.getPlateColor());
            mConfigFile.set("device", "interval", info.getInterval());
            mConfigFile.set("server", "host", info.getServerHost());
            mConfigFile.set("server", "port", info.getServerPort());
            mConfigFile.set("device", "carVin", info.getCarVin());
            mConfigFile.set("device", "province", info.getProvince());
            mConfigFile.save("CarConfig.ini");
            return true;
        } catch (IOException e) {
            LogU.e(TAG, "Save config info failed.", e);
            return false;
        }
    }
}
