/*
 * Answers a base info query with connection and vehicle identity details and echoes the request's
 * id. The reply carries fixed protocol and transport labels, server IP and port from AppConfig,
 * and a SIM number. It also holds a device ID cut from the IMEI, plus plate, color, province and
 * VIN from the stored config.
 */
package com.zw.car.net.msg.handler.carconfig;

import android.text.TextUtils;

import com.zw.car.CarApplication;
import com.zw.car.config.AppConfig;
import com.zw.car.config.ConfigInfo;
import com.zw.car.config.ConfigRepository;
import com.zw.car.net.msg.MessagePacket;
import com.zw.car.net.msg.body.carconfig.Query808BaseInfo;
import com.zw.car.net.msg.body.carconfig.T808BaseInfo;
import com.zw.car.net.msg.handler.MessageHandler;
import com.zw.car.net.msg.handler.MsgHandler;
import com.zw.car.net.utils.ChannelUtil;
import com.zw.car.net.utils.ColorUtil;
import com.zw.car.net.utils.ConstantUtil;
import com.zw.car.net.utils.LogU;
import com.zw.car.net.utils.PhoneInfoUtils;

import io.netty.channel.ChannelHandlerContext;

@MsgHandler(msgIds = ConstantUtil.CAR_CONFIG_QUERY_T808_BASE_INFO)
public class QueryT808BaseInfoHandler implements MessageHandler {
    @Override
    public void handle(ChannelHandlerContext ctx, MessagePacket packet) {
        Query808BaseInfo queryInfo = (Query808BaseInfo) packet.getBody();

        T808BaseInfo baseInfo = new T808BaseInfo();
        ConfigInfo configInfo = ConfigRepository.getConfigInfo();
        baseInfo.setId(queryInfo.getId());

        baseInfo.setProtocol("808-2019-F3");

        baseInfo.setComType("TCP");

        baseInfo.setIp(AppConfig.getIP());
        baseInfo.setPort(AppConfig.getPort());


        String phone = CarApplication.getInstance().getPhone();
        String imei = PhoneInfoUtils.getIMEI(CarApplication.getInstance());
        LogU.d("======获取设备imei", imei);
        // Takes the eleven characters ending just before the last one; for a 15-digit IMEI these
        // are indices 3 to 13. The IMEI must be at least 12 characters or this throws.
        String shortImei = imei.subSequence(imei.length() - 12, imei.length() - 1).toString();
        LogU.d("======获取设备ime截取", shortImei);
        // The phone number is preferred for the SIM number; when it is empty or null, the
        // shortened IMEI is used instead.
        baseInfo.setSimNo(TextUtils.isEmpty(phone) ? shortImei : phone);
        baseInfo.setDeviceId(shortImei);
        baseInfo.setCarNumber(configInfo.getPlateLicense());
        // The stored plate color id is converted by ColorUtil before sending.
        baseInfo.setCarColor(ColorUtil.idToColor(configInfo.getPlateColor()));
        baseInfo.setProvince(configInfo.getProvince());

        baseInfo.setCarVin(configInfo.getCarVin());

        ChannelUtil.sendConfig(ctx, ConstantUtil.CAR_CONFIG_QUERY_T808_BASE_INFO_ACK, baseInfo);
    }
}
