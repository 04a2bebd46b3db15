/*
 * Holds the terminal's 808 connection and vehicle settings for the configuration tool; the same
 * object is decoded from a setting request and encoded for a query reply. decode and encode walk
 * the same field order through the shared readString and writeString helpers, so a field added to
 * one must be added at the same place in the other. The fixed part is 12 bytes (the id byte, the
 * 2-byte port and nine length bytes), and the GBK string bytes come on top of that.
 */
package com.zw.car.net.msg.body.carconfig;

import com.zw.car.net.msg.MessagePart;
import com.zw.car.net.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * 808基础信息 (0x5014 reply, 0x5015 setting)
 * Body: BYTE id; protocol; comType; ip; WORD port; simNo; deviceId; carNumber; carColor;
 * province; carVin. Each string is a one-byte length followed by GBK bytes.
 * encode and decode use the same order.
 */
public class T808BaseInfo implements MessagePart {
    /**
     * Goes on the wire as a single byte, so encode keeps only its low 8 bits.
     */
    private int id;
    /**
     * 协议类型
     */
    private String protocol = "";
    /**
     * 通讯方式
     */
    private String comType = "";
    /**
     * 服务器地址
     */
    private String ip = "";
    /**
     * 服务器端口
     */
    private int port;
    /**
     * SIM卡号
     */
    private String simNo = "";
    /**
     * 终端ID
     */
    private String deviceId = "";
    /**
     * 车牌号
     */
    private String carNumber = "";
    /**
     * 车牌颜色
     */
    private String carColor = "";
    /**
     * 省份
     */
    private String province = "";
    /**
     * 车架号
     */
    private String carVin = "";

    public void setId(int id) {
        this.id = id;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setComType(String comType) {
        this.comType = comType;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getSimNo() {
        return simNo;
    }

    public void setSimNo(String simNo) {
        this.simNo = simNo;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCarVin() {
        return carVin;
    }

    public void setCarVin(String carVin) {
        this.carVin = carVin;
    }

    @Override
    public void decode(ByteBuf bb) {
        id = CoderUtil.getByte(bb);
        protocol = readString(bb);
        comType = readString(bb);
        ip = readString(bb);
        // The port is a plain 2-byte field, so it is read between ip and simNo directly rather
        // than through readString.
        port = CoderUtil.getShort(bb);
        simNo = readString(bb);
        deviceId = readString(bb);
        carNumber = readString(bb);
        carColor = readString(bb);
        province = readString(bb);
        carVin = readString(bb);
    }

    @Override
    public void encode(ByteBuf bb) {
        bb.writeByte(id);
        writeString(bb, protocol);
        writeString(bb, comType);
        writeString(bb, ip);
        bb.writeShort(port);
        writeString(bb, simNo);
        writeString(bb, deviceId);
        writeString(bb, carNumber);
        writeString(bb, carColor);
        writeString(bb, province);
        writeString(bb, carVin);
    }

    /**
     * Reads a one-byte length, then that many bytes decoded as GBK; a length of 0 consumes no
     * string bytes.
     */
    private static String readString(ByteBuf bb) {
        int len = CoderUtil.getByte(bb);
        return CoderUtil.getGBKString(bb, len);
    }

    /**
     * The length byte counts GBK bytes, not characters. For example, a plate of one Chinese
     * character plus six letters or digits encodes as 8 bytes, so its length byte is 8.
     */
    private static void writeString(ByteBuf bb, String str) {
        byte[] bytes = CoderUtil.GBKStringToBytes(str);
        bb.writeByte(bytes.length);
        bb.writeBytes(bytes);
    }
}
