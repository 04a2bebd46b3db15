/*
 * Receives a call-back request and replies only with a success common ack that echoes the
 * request's message id and serial.
 */
package com.zw.car.net.msg.handler;

import com.zw.car.net.msg.MessageHead;
import com.zw.car.net.msg.MessagePacket;
import com.zw.car.net.msg.body.CommonAck;
import com.zw.car.net.msg.body.PhoneCallBackInfo;
import com.zw.car.net.utils.ConstantUtil;

import io.netty.channel.ChannelHandlerContext;

/**
 * 电话回拨
 */
@MsgHandler(msgIds = ConstantUtil.T808_PHONE_CALL_BACK)
public class PhoneCallBackHandler implements MessageHandler {
    @Override
    public void handle(ChannelHandlerContext ctx, MessagePacket packet) {
        PhoneCallBackInfo body = packet.getBody();
        MessageHead head = packet.getHead();
        CommonAck.send(ctx, head.getMsgID(), head.getMsgSN(), ConstantUtil.ACK_SUCCESS);
    }
}
