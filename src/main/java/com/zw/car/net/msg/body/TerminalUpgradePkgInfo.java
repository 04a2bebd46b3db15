/*
 * Decodes a terminal upgrade package: a type byte, a 5-byte GBK vendor name, a length-prefixed
 * version string, a 4-byte data length and that many bytes of package data. That makes 11 header
 * bytes plus the version text before the data.
 */
package com.zw.car.net.msg.body;

import com.zw.car.net.msg.MessagePart;
import com.zw.car.net.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

public class TerminalUpgradePkgInfo implements MessagePart {

    private int upgradeType;// 升级类型
    private String vendorName;// 制造商 ID 5byte
    private int deviceFwVersionLength;// 长度 N1
    private String deviceFwVersionCode;// 版本号 Nbyte
    private int upgradeDataLen;// 数据包大小
    private byte[] upgradeData;// 升级数据包

    public int getUpgradeType() {
        return upgradeType;
    }

    public void setUpgradeType(int upgradeType) {
        this.upgradeType = upgradeType;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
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

    public int getUpgradeDataLen() {
        return upgradeDataLen;
    }

    public void setUpgradeDataLen(int upgradeDataLen) {
        this.upgradeDataLen = upgradeDataLen;
    }

    public byte[] getUpgradeData() {
        return upgradeData;
    }

    public void setUpgradeData(byte[] upgradeData) {
        this.upgradeData = upgradeData;
    }

    /**
     * Gives the numeric fields and the version text defaults before any decode; vendorName and
     * upgradeData stay null until decode runs.
     */
    public TerminalUpgradePkgInfo() {
        this.upgradeType = 0;
        this.deviceFwVersionLength = 0;
        this.deviceFwVersionCode = "0";
        this.upgradeDataLen = 0;
    }

    @Override
    public void decode(ByteBuf buf) {
        this.upgradeType = buf.readByte();
        this.vendorName = CoderUtil.getGBKString(buf, 5);
        this.deviceFwVersionLength = CoderUtil.getByte(buf);
        this.deviceFwVersionCode = CoderUtil.getGBKString(buf, this.deviceFwVersionLength);
        this.upgradeDataLen = buf.readInt();
        // Checking against the readable bytes before allocating turns a negative or oversized
        // length into an IndexOutOfBoundsException instead of an impossible or huge array. For
        // example, a length of 120 with 100 bytes left throws, with the reader index already past
        // the length field.
        if (this.upgradeDataLen < 0 || this.upgradeDataLen > buf.readableBytes()) {
            throw new IndexOutOfBoundsException("upgradeDataLen: " + this.upgradeDataLen
                    + ", readableBytes: " + buf.readableBytes());
        }
        // readBytes copies the data into a fresh array, so it stays valid after the buffer is
        // released.
        byte[] upgradeData = new byte[this.upgradeDataLen];
        buf.readBytes(upgradeData);
        this.upgradeData = upgradeData;
    }
}
