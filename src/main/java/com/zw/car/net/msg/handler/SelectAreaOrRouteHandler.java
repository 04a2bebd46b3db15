/*
 * Answers the select-area-or-route query with two messages on the same channel. First a success
 * general ack is sent that echoes the request's id and serial number, then a separate
 * SelectAreaOrRouteAck reply is sent.
 */
package com.zw.car.net.msg.handler;

import com.zw.car.net.msg.MessageHead;
import com.zw.car.net.msg.MessagePacket;
import com.zw.car.net.msg.body.CommonAck;
import com.zw.car.net.msg.body.SelectAreaOrRouteAck;
import com.zw.car.net.msg.body.SelectAreaOrRouteInfo;
import com.zw.car.net.utils.ChannelUtil;
import com.zw.car.net.utils.ConstantUtil;

import io.netty.channel.ChannelHandlerContext;

@MsgHandler(msgIds = {ConstantUtil.T808_SELECT_AREA_OR_ROUTE})
public class SelectAreaOrRouteHandler implements MessageHandler {
    @Override
    public void handle(ChannelHandlerContext ctx, MessagePacket packet) {
        SelectAreaOrRouteInfo body = packet.getBody();
        MessageHead head = packet.getHead();
        CommonAck.send(ctx, head.getMsgID(), head.getMsgSN(), ConstantUtil.ACK_SUCCESS);
        // The reply body is a newly constructed SelectAreaOrRouteAck, so its contents come from
        // that class rather than from the request body.
        ChannelUtil.send(ctx, ConstantUtil.T808_SELECT_AREA_OR_ROUTE_ACK, new SelectAreaOrRouteAck());
    }
}
