package com.zw.car.net.msg.handler;

import com.zw.car.net.msg.MessagePacket;
import com.zw.car.net.msg.body.CommonAck;

import io.netty.channel.ChannelHandlerContext;

/**
 * 链路检测
 */
@MsgHandler(msgIds = {33284})
public class LinkDetectionHandler implements MessageHandler {
    @Override
    public void handle(ChannelHandlerContext ctx, MessagePacket packet) {
        CommonAck.send(ctx, packet.getHead().getMsgID(), packet.getHead().getMsgSN(), 0);
    }
}
