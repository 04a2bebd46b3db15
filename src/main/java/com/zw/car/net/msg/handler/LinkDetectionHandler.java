/*
 * Answers a link check from the platform with a success common ack echoing the request's message
 * id and serial.
 */
package com.zw.car.net.msg.handler;

import com.zw.car.net.msg.MessagePacket;
import com.zw.car.net.msg.body.CommonAck;
import com.zw.car.net.utils.ConstantUtil;

import io.netty.channel.ChannelHandlerContext;

/**
 * 链路检测
 */
@MsgHandler(msgIds = {ConstantUtil.T808_LINK_DETECTION})
public class LinkDetectionHandler implements MessageHandler {
    @Override
    public void handle(ChannelHandlerContext ctx, MessagePacket packet) {
        CommonAck.send(ctx, packet.getHead().getMsgID(), packet.getHead().getMsgSN(), ConstantUtil.ACK_SUCCESS);
    }
}
