/*
 * Builds the terminal registration body and writes it to a buffer; send fills it from the
 * channel's ConfigInfo and hands it to ChannelUtil.send under the register message id. Field
 * widths depend on the protocol version fixed at construction. In the 2019 layout, 4 bytes of
 * province and city ids, 71 bytes of fixed-width text and a color byte come before the plate; in
 * the older layout this prefix is 37 bytes. The plate text goes last with no length prefix, so it
 * runs to the end of the body.
 */
package com.zw.car.net.msg.body;

import com.zw.car.config.ConfigInfo;
import com.zw.car.net.msg.MessagePart;
import com.zw.car.net.utils.ChannelUtil;
import com.zw.car.net.utils.CoderUtil;
import com.zw.car.net.utils.ConstantUtil;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;

public class Register implements MessagePart {
    /**
     * Both ids default to 0 and send never changes them, so registrations built by send carry zero
     * province and city ids.
     */
    private Integer provinceId = 0;//省域ID
    private Integer cityId = 0;//市域ID

    private String vendorName;//制造商ID
    private String deviceType;//设备型号
    private String deviceImei;//设备编号

    private Integer plateColor;//车牌颜色
    private String plateLicense;//车牌标识

    private Integer protocolVersion;//协议类型

    public Register(int protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public Integer getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(Integer provinceId) {
        this.provinceId = provinceId;
    }

    public Integer getCityId() {
        return cityId;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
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

    public Integer getPlateColor() {
        return plateColor;
    }

    public void setPlateColor(Integer plateColor) {
        this.plateColor = plateColor;
    }

    public String getPlateLicense() {
        return plateLicense;
    }

    public void setPlateLicense(String plateLicense) {
        this.plateLicense = plateLicense;
    }

    /**
     * The no-argument form picks the 2019 layout, which is the one send uses.
     */
    public Register() {
        this(ConstantUtil.T808_PROTOCOL_VERSIONS_2019);
    }

    @Override
    public void encode(ByteBuf buffer) {
        buffer.writeShort(provinceId);
        buffer.writeShort(cityId);

        //2019协议中制造商ID为11字节，其余5字节
        if (protocolVersion == ConstantUtil.T808_PROTOCOL_VERSIONS_2019) {
            buffer.writeBytes(CoderUtil.ASCIIToBytesByLen(vendorName, 11));
            buffer.writeBytes(CoderUtil.ASCIIToBytesByLen(deviceType, 30));
            buffer.writeBytes(CoderUtil.ASCIIToBytesByLen(deviceImei, 30));
        } else {
            buffer.writeBytes(CoderUtil.ASCIIToBytesByLen(vendorName, 5));
            buffer.writeBytes(CoderUtil.ASCIIToBytesByLen(deviceType, 20));
            buffer.writeBytes(CoderUtil.ASCIIToBytesByLen(deviceImei, 7));
        }

        // plateColor is unboxed here, so it must be set before encode or a NullPointerException
        // follows.
        buffer.writeByte(plateColor);
        buffer.writeBytes(CoderUtil.GBKStringToBytes(plateLicense));
    }

    /**
     * Reads the config bound to this channel; the body carries whatever values that config holds
     * at the moment of the call.
     */
    public static void send(ChannelHandlerContext ctx) {

        ConfigInfo configInfo = ChannelUtil.getConfigInfo(ctx.channel());
        Register messageBody = new Register();
        messageBody.setVendorName(configInfo.getVendorName());
        messageBody.setDeviceImei(configInfo.getDeviceImei());
        messageBody.setDeviceType(configInfo.getDeviceType());
        messageBody.setPlateLicense(configInfo.getPlateLicense());
        messageBody.setPlateColor(configInfo.getPlateColor());

        // 0x0100 终端注册
        ChannelUtil.send(ctx, ConstantUtil.T808_REGISTER, messageBody);
    }
}
