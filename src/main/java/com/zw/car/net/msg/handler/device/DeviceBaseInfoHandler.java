/*
 * Handles the device's base information reply by casting the body to DeviceBaseInfo and letting it
 * save itself along with the channel the reply arrived on.
 */
package com.zw.car.net.msg.handler.device;

import com.zw.car.net.msg.DeviceMessagePacket;
import com.zw.car.net.msg.body.device.DeviceBaseInfo;
import com.zw.car.net.msg.handler.DeviceMessageHandler;
import com.zw.car.net.msg.handler.MsgHandler;
import com.zw.car.net.utils.ConstantUtil;

import io.netty.channel.ChannelHandlerContext;

/**
 * describe: 基本信息接收处理
 */
@MsgHandler(msgIds = {ConstantUtil.DEVICE_ADAS_BASE_INFO})
public class DeviceBaseInfoHandler implements DeviceMessageHandler {

    @Override
    public void handle(ChannelHandlerContext ctx, DeviceMessagePacket rawMsg) {
        DeviceBaseInfo baseInfo = (DeviceBaseInfo) rawMsg.getBody();
        baseInfo.saveDeviceBaseInfo(ctx.channel());
    }

}
