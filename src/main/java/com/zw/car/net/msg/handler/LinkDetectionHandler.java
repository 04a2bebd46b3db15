package com.zw.car.net.msg.handler;

import com.zw.car.net.msg.MessagePacket;

import io.netty.channel.ChannelHandlerContext;

/**
 * 链路检测
 */
@MsgHandler(msgIds = {33284})
public class LinkDetectionHandler implements MessageHandler {
    @Override
    public void handle(ChannelHandlerContext ctx, MessagePacket packet) {

    }
}
