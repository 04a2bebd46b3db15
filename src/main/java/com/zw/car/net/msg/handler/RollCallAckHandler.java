/*
 * Answers a roll-call request by sending RollCallAck tied to the request's serial number; the
 * request body is not read.
 */
package com.zw.car.net.msg.handler;

import com.zw.car.net.msg.MessagePacket;
import com.zw.car.net.msg.body.RollCallAck;
import com.zw.car.net.utils.ConstantUtil;

import io.netty.channel.ChannelHandlerContext;

@MsgHandler(msgIds = {ConstantUtil.T808_ROLL_CALL})
public class RollCallAckHandler implements MessageHandler {

    @Override
    public void handle(ChannelHandlerContext ctx, MessagePacket packet) {
        RollCallAck.send(ctx, packet.getHead().getMsgSN());
    }
}
