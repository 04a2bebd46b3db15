/*
 * Contract for handlers of platform MessagePacket, registered by id through HandlerManager.
 */
package com.zw.car.net.msg.handler;

import com.zw.car.net.msg.MessagePacket;

import io.netty.channel.ChannelHandlerContext;

public interface MessageHandler {
    void handle(ChannelHandlerContext ctx, MessagePacket packet);
}
