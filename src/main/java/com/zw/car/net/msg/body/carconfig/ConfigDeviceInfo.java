/*
 * Holds the terminal configuration that answers a configuration query and writes it into a buffer.
 * The fields are device state, hardware model, software version, IMEI, network name, signal
 * strength, satellite count and ICCID. Model, version and network name vary in size, so each is
 * written as a one-byte length followed by GBK bytes. IMEI and ICCID are written as BCD through
 * CoderUtil.stringToBcd with the fixed sizes 8 and 10 and no length byte. A reader must know those
 * sizes to find the network name and the fields after it.
 */
package com.zw.car.net.msg.body.carconfig;

import com.zw.car.net.msg.MessagePart;
import com.zw.car.net.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * 查询终端配置信息消息
 *
 */
public class ConfigDeviceInfo implements MessagePart {
    /**
     * 设备状态（0-正常状态，1-升级状态）
     */
    private int deviceState;

    /**
     * 硬件型号
     */
    private String deviceModel;
    /**
     * 软件版本号
     */
    private String versionCode;

    /**
     * IMEI号
     */
    private String imei;

    /**
     * 网络名称
     */
    private String netName;
    /**
     * 信号强度(0~31)
     */
    private int signalLevel;
    /**
     * 收星数量(0~255)
     */
    private int satelliteNum;

    /**
     * ICCID号
     */
    private String iccid;

    public int getDeviceState() {
        return deviceState;
    }

    public void setDeviceState(int deviceState) {
        this.deviceState = deviceState;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getNetName() {
        return netName;
    }

    public void setNetName(String netName) {
        this.netName = netName;
    }

    public int getSignalLevel() {
        return signalLevel;
    }

    public void setSignalLevel(int signalLevel) {
        this.signalLevel = signalLevel;
    }

    public int getSatelliteNum() {
        return satelliteNum;
    }

    public void setSatelliteNum(int satelliteNum) {
        this.satelliteNum = satelliteNum;
    }

    public String getIccid() {
        return iccid;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    @Override
    public void encode(ByteBuf bb) {
        // The string fields have no initial value and are passed straight to CoderUtil, so set
        // each one before calling encode.
        bb.writeByte(deviceState);
        byte[] bytes = CoderUtil.GBKStringToBytes(deviceModel);
        bb.writeByte(bytes.length);
        bb.writeBytes(bytes);
        bytes = CoderUtil.GBKStringToBytes(versionCode);
        bb.writeByte(bytes.length);
        bb.writeBytes(bytes);
        bb.writeBytes(CoderUtil.stringToBcd(imei, 8));
        bytes = CoderUtil.GBKStringToBytes(netName);
        bb.writeByte(bytes.length);
        bb.writeBytes(bytes);
        // signalLevel and satelliteNum take one byte each. Their documented ranges, 0 to 31 and 0
        // to 255, both fit in that byte.
        bb.writeByte(signalLevel);
        bb.writeByte(satelliteNum);
        bb.writeBytes(CoderUtil.stringToBcd(iccid, 10));
    }
}
