package com.zw.car.config;

/**
 * Device and server identity kept in CarConfig.ini (see ConfigRepository). Strings start as "" so
 * a bare instance can still be sent; "" is saved as an empty entry and reads back as missing.
 */
public class ConfigInfo {
    private String vendorName = "";     // manufacturer id
    private String deviceMobile = "";   // terminal phone number
    private String deviceImei = "";     // terminal IMEI
    private String deviceType = "";     // terminal model, "T7" or "T3"
    private String plateLicense = "";   // plate number
    private int plateColor;             // plate colour id
    private int interval;               // report interval, seconds
    private String serverHost = "";     // server host
    private int serverPort;             // server port
    private String carVin = "";         // vehicle VIN
    private String province = "";       // province

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public String getDeviceMobile() {
        return deviceMobile;
    }

    public void setDeviceMobile(String deviceMobile) {
        this.deviceMobile = deviceMobile;
    }

    public String getDeviceImei() {
        return deviceImei;
    }

    public void setDeviceImei(String deviceImei) {
        this.deviceImei = deviceImei;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getPlateLicense() {
        return plateLicense;
    }

    public void setPlateLicense(String plateLicense) {
        this.plateLicense = plateLicense;
    }

    public int getPlateColor() {
        return plateColor;
    }

    public void setPlateColor(int plateColor) {
        this.plateColor = plateColor;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public String getServerHost() {
        return serverHost;
    }

    public void setServerHost(String serverHost) {
        this.serverHost = serverHost;
    }

    public int getServerPort() {
        return serverPort;
    }

    public void setServerPort(int serverPort) {
        this.serverPort = serverPort;
    }

    public String getCarVin() {
        return carVin;
    }

    public void setCarVin(String carVin) {
        this.carVin = carVin;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
