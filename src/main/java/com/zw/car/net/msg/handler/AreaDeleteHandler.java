package com.zw.car.net.msg.handler;

import com.zw.car.net.msg.MessageHead;
import com.zw.car.net.msg.MessagePacket;
import com.zw.car.net.msg.body.CircleAreaDeleteInfo;
import com.zw.car.net.msg.body.CommonAck;

import io.netty.channel.ChannelHandlerContext;

/**
 * 区域删除处理
 */
@MsgHandler(msgIds = {34305, 34307, 34309, 34311})
public class AreaDeleteHandler implements MessageHandler {
    // Handles all four area-delete ids. It replies with a common ack, result 0, echoing the
    // request id and serial number.
    @Override
    public void handle(ChannelHandlerContext ctx, MessagePacket packet) {
        CircleAreaDeleteInfo body = packet.getBody();
        MessageHead head = packet.getHead();
        CommonAck.send(ctx, head.getMsgID(), head.getMsgSN(), 0);
        packet.getHead().getMsgID();
    }
}
