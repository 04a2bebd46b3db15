/*
 * Handles the drive-recorder parameter download message, registered under
 * T808_DRIVE_RECORD_PARAM_DOWN.
 */
package com.zw.car.net.msg.handler;

import com.zw.car.net.msg.MessagePacket;
import com.zw.car.net.msg.body.CommonAck;
import com.zw.car.net.msg.body.DriveRecordParamInfo;
import com.zw.car.net.utils.ConstantUtil;

import io.netty.channel.ChannelHandlerContext;

/**
 * 行驶记录仪参数下传命令
 */
@MsgHandler(msgIds = {ConstantUtil.T808_DRIVE_RECORD_PARAM_DOWN})
public class DriveRecordParamHandler implements MessageHandler {
    @Override
    public void handle(ChannelHandlerContext ctx, MessagePacket packet) {
        // Only casts the body and acknowledges with result 0.
        DriveRecordParamInfo body = packet.getBody();
        // Echoing the request's id and serial lets the platform match the ack to this message.
        CommonAck.send(ctx, packet.getHead().getMsgID(), packet.getHead().getMsgSN(), ConstantUtil.ACK_SUCCESS);
    }
}
