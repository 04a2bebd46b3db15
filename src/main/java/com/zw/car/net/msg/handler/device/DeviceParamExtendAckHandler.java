/*
 * Logs the device's reply to the extended parameter setting: code 0 is success, 1 is failure and 2
 * is not supported. Any other code is not logged.
 */
package com.zw.car.net.msg.handler.device;

import com.zw.car.net.msg.DeviceMessagePacket;
import com.zw.car.net.msg.body.device.DeviceParamExtendAck;
import com.zw.car.net.msg.handler.DeviceMessageHandler;
import com.zw.car.net.msg.handler.MsgHandler;
import com.zw.car.net.utils.ConstantUtil;
import com.zw.car.net.utils.LogU;

import io.netty.channel.ChannelHandlerContext;

/**
 * describe: 下载参数回复接收处理
 */
@MsgHandler(msgIds = {ConstantUtil.DEVICE_EXTENDS_PARAM_SETTING})
public class DeviceParamExtendAckHandler implements DeviceMessageHandler {
    @Override
    public void handle(ChannelHandlerContext ctx, DeviceMessagePacket rawMsg) {
        DeviceParamExtendAck paramAck = (DeviceParamExtendAck) rawMsg.getBody();
        if (paramAck.getCode() == 0x00) {
            //成功
            LogU.d("====extend device param====", "成功");
        } else if (paramAck.getCode() == 0x01) {
            //失败
            LogU.d("====extend device param====", "失败");
        } else if (paramAck.getCode() == 0x02) {
            //不支持
            LogU.d("====extend device param====", "不支持");
        }
    }
}
