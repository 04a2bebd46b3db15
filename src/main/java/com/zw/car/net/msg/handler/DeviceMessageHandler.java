/*
 * Contract for handlers of DeviceMessagePacket, registered by id through DeviceHandlerManager.
 */
package com.zw.car.net.msg.handler;

import com.zw.car.net.msg.DeviceMessagePacket;

import io.netty.channel.ChannelHandlerContext;

public interface DeviceMessageHandler {
    void handle(ChannelHandlerContext ctx, DeviceMessagePacket packet);
}
