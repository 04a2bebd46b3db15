/*
 * Builds and encodes the terminal property reply. send fills a DevicePropertyAck from the
 * channel's ConfigInfo and from PhoneInfoUtils, then passes it to ChannelUtil.send under the
 * T808_TERMINAL_PROPERTY_ACK id. The body starts with a 2-byte terminal type and three fixed-width
 * ASCII fields of 11, 30 and 30 bytes. Then come a 10-byte BCD ICCID, two GBK version strings that
 * each carry a length byte in front, and one byte each for the GNSS and communication properties.
 */
package com.zw.car.net.msg.body;

import com.zw.car.config.ConfigInfo;
import com.zw.car.net.msg.MessagePart;
import com.zw.car.net.utils.ChannelUtil;
import com.zw.car.net.utils.CoderUtil;
import com.zw.car.net.utils.ConstantUtil;
import com.zw.car.net.utils.PhoneInfoUtils;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;

import java.nio.charset.Charset;

public class DevicePropertyAck implements MessagePart {

    private int terminalType; // 终端类型 2字节
    private String vendorName; // 制造商 11字节
    private String deviceType; // 终端型号 30字节
    private String deviceImei; // 终端ID 30字节
    /**
     * Defaults to "0", so an instance encoded without setDeviceSimIcId still has a string to pack
     * into the 10-byte BCD field; the two version-code fields below also default to "0".
     */
    private String deviceSimIcId = "0";// 终端 SIM 卡 ICCID
    private int deviceHwVersionLength = 0;//终端硬件版本号长度
    private String deviceHwVersionCode = "0";//终端硬件版本号
    private int deviceFwVersionLength = 0;//终端固件版本号长度
    private String deviceFwVersionCode = "0";//终端固件版本号
    private int gnssProperty = 0;//GNSS 模块属性
    private int comProperty = 0;//通信模块属性


    public int getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(int terminalType) {
        this.terminalType = terminalType;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceImei() {
        return deviceImei;
    }

    public void setDeviceImei(String deviceImei) {
        this.deviceImei = deviceImei;
    }

    public String getDeviceSimIcId() {
        return deviceSimIcId;
    }

    public void setDeviceSimIcId(String deviceSimIcId) {
        this.deviceSimIcId = deviceSimIcId;
    }

    public int getDeviceHwVersionLength() {
        return deviceHwVersionLength;
    }

    public void setDeviceHwVersionLength(int deviceHwVersionLength) {
        this.deviceHwVersionLength = deviceHwVersionLength;
    }

    public String getDeviceHwVersionCode() {
        return deviceHwVersionCode;
    }

    public void setDeviceHwVersionCode(String deviceHwVersionCode) {
        this.deviceHwVersionCode = deviceHwVersionCode;
    }

    public int getDeviceFwVersionLength() {
        return deviceFwVersionLength;
    }

    public void setDeviceFwVersionLength(int deviceFwVersionLength) {
        this.deviceFwVersionLength = deviceFwVersionLength;
    }

    public String getDeviceFwVersionCode() {
        return deviceFwVersionCode;
    }

    public void setDeviceFwVersionCode(String deviceFwVersionCode) {
        this.deviceFwVersionCode = deviceFwVersionCode;
    }

    public int getGnssProperty() {
        return gnssProperty;
    }

    public void setGnssProperty(int gnssProperty) {
        this.gnssProperty = gnssProperty;
    }

    public int getComProperty() {
        return comProperty;
    }

    public void setComProperty(int comProperty) {
        this.comProperty = comProperty;
    }

    @Override
    public void encode(ByteBuf buf) {
        // writeShort keeps the low 16 bits in big-endian order, so a terminal type of 77 goes out
        // as 0x00 0x4D.
        buf.writeShort(terminalType);
        // The widths 11, 30 and 30 are fixed, so the ICCID starts at byte offset 73 (2 + 11 + 30 +
        // 30) when each call returns exactly its requested width.
        buf.writeBytes(CoderUtil.ASCIIToBytesByLen(vendorName, 11));
        buf.writeBytes(CoderUtil.ASCIIToBytesByLen(deviceType, 30));
        buf.writeBytes(CoderUtil.ASCIIToBytesByLen(deviceImei, 30));
        buf.writeBytes(CoderUtil.stringToBcd(deviceSimIcId, 10));
        // The length byte counts GBK bytes, not characters, so a two-character Chinese version
        // string takes 4 bytes and writes a length of 4; writeByte keeps only the low 8 bits of
        // that count.
        byte[] hwBytes = deviceHwVersionCode.getBytes(Charset.forName("GBK"));
        buf.writeByte(hwBytes.length);
        buf.writeBytes(hwBytes);
        byte[] fwBytes = deviceFwVersionCode.getBytes(Charset.forName("GBK"));
        buf.writeByte(fwBytes.length);
        buf.writeBytes(fwBytes);
        buf.writeByte(gnssProperty);
        buf.writeByte(comProperty);
    }

    /**
     * Vendor, model and IMEI come from the channel's ConfigInfo, while ICCID and both version
     * strings come from PhoneInfoUtils; a null ConfigInfo makes the first configInfo call throw
     * NullPointerException.
     */
    public static void send(ChannelHandlerContext ctx) {
        ConfigInfo configInfo = ChannelUtil.getConfigInfo(ctx.channel());
        DevicePropertyAck body = new DevicePropertyAck();
        body.setTerminalType(77);
        body.setVendorName(configInfo.getVendorName());
        body.setDeviceType(configInfo.getDeviceType());
        body.setDeviceImei(configInfo.getDeviceImei());
        body.setDeviceSimIcId(PhoneInfoUtils.getSimIccid());
        body.setDeviceHwVersionCode(PhoneInfoUtils.getHwVersion());
        body.setDeviceFwVersionCode(PhoneInfoUtils.getFwVersion());
        body.setGnssProperty(0x01);
        body.setComProperty(0x01);
        ChannelUtil.send(ctx, ConstantUtil.T808_TERMINAL_PROPERTY_ACK, body);
    }
}
