/*
 * Receives a circular area setting and replies with a success common ack that echoes the request's
 * message id and serial, which is all this handler does.
 */
package com.zw.car.net.msg.handler;

import com.zw.car.net.msg.MessageHead;
import com.zw.car.net.msg.MessagePacket;
import com.zw.car.net.msg.body.CircleAreaSettingInfo;
import com.zw.car.net.msg.body.CommonAck;
import com.zw.car.net.utils.ConstantUtil;

import io.netty.channel.ChannelHandlerContext;

/**
 * 圆形区域设置消息
 */
@MsgHandler(msgIds = ConstantUtil.T808_SETTING_CIRCLE_AREA)
public class CircleAreaSettingHandler implements MessageHandler {
    @Override
    public void handle(ChannelHandlerContext ctx, MessagePacket packet) {
        CircleAreaSettingInfo body = packet.getBody();
        MessageHead head = packet.getHead();
        CommonAck.send(ctx, head.getMsgID(), head.getMsgSN(), ConstantUtil.ACK_SUCCESS);
        //TODO: 圆形区域设置
    }
}
