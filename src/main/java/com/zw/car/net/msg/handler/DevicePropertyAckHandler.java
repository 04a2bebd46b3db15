/*
 * Answers a terminal property query through DevicePropertyAck.send alone; no common ack goes first
 * and the request's serial is not passed along.
 */
package com.zw.car.net.msg.handler;

import com.zw.car.net.msg.MessagePacket;
import com.zw.car.net.msg.body.DevicePropertyAck;
import com.zw.car.net.utils.ConstantUtil;

import io.netty.channel.ChannelHandlerContext;

/**
 * 终端属性回执
 */
@MsgHandler(msgIds = {ConstantUtil.T808_QUERY_TERMINAL_PROPERTY})
public class DevicePropertyAckHandler implements MessageHandler {
    @Override
    public void handle(ChannelHandlerContext ctx, MessagePacket packet) {
        DevicePropertyAck.send(ctx);
    }
}
