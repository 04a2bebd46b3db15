package com.zw.car.net.msg.handler;

import com.zw.car.net.msg.MessagePacket;
import com.zw.car.net.msg.body.DevicePropertyAck;

import io.netty.channel.ChannelHandlerContext;

/**
 * 终端属性回执
 */
@MsgHandler(msgIds = {33031})
public class DevicePropertyAckHandler implements MessageHandler {
    @Override
    public void handle(ChannelHandlerContext ctx, MessagePacket packet) {
        // Replies with the terminal properties. The request body is not read.
        DevicePropertyAck.send(ctx);
    }
}
