/*
 * Receives the device's replies to the drive parameter setting and photo-taking messages, casts
 * each body to DeviceCodeAck and reads its result code.
 */
package com.zw.car.net.msg.handler.device;

import com.zw.car.net.msg.DeviceMessagePacket;
import com.zw.car.net.msg.body.device.DeviceCodeAck;
import com.zw.car.net.msg.handler.DeviceMessageHandler;
import com.zw.car.net.msg.handler.MsgHandler;
import com.zw.car.net.utils.ConstantUtil;

import io.netty.channel.ChannelHandlerContext;

/**
 * describe: 错误码消息接收处理
 */
@MsgHandler(msgIds = {ConstantUtil.DEVICE_DRIVE_PARAM_SETTING, ConstantUtil.DEVICE_TAKE_PHOTO})
public class DeviceCodeAckHandler implements DeviceMessageHandler {

    @Override
    public void handle(ChannelHandlerContext ctx, DeviceMessagePacket rawMsg) {
        DeviceCodeAck deviceCodeAck = (DeviceCodeAck) rawMsg.getBody();
        int code = deviceCodeAck.getCode();
    }
}
