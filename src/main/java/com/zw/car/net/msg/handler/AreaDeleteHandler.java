/*
 * Answers the platform's delete requests for circle, rectangle and polygon areas and for routes
 * with a success common ack that echoes the request's message id and serial, so one handler serves
 * all four ids.
 */
package com.zw.car.net.msg.handler;

import com.zw.car.net.msg.MessageHead;
import com.zw.car.net.msg.MessagePacket;
import com.zw.car.net.msg.body.CircleAreaDeleteInfo;
import com.zw.car.net.msg.body.CommonAck;
import com.zw.car.net.utils.ConstantUtil;

import io.netty.channel.ChannelHandlerContext;

/**
 * 区域删除处理
 */
@MsgHandler(msgIds = {ConstantUtil.T808_DELETE_CIRCLE_AREA, ConstantUtil.T808_DELETE_RECT_AREA,
        ConstantUtil.T808_DELETE_POLYGON_AREA, ConstantUtil.T808_DELETE_ROUTE})
public class AreaDeleteHandler implements MessageHandler {
    @Override
    public void handle(ChannelHandlerContext ctx, MessagePacket packet) {
        CircleAreaDeleteInfo body = packet.getBody();
        MessageHead head = packet.getHead();
        CommonAck.send(ctx, head.getMsgID(), head.getMsgSN(), ConstantUtil.ACK_SUCCESS);
        packet.getHead().getMsgID();
    }
}
