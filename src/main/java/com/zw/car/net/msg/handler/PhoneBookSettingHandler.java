/*
 * Receives a phone book setting and replies with a success common ack echoing the request's
 * message id and serial, which is the only action it takes.
 */
package com.zw.car.net.msg.handler;

import com.zw.car.net.msg.MessageHead;
import com.zw.car.net.msg.MessagePacket;
import com.zw.car.net.msg.body.CommonAck;
import com.zw.car.net.msg.body.PhoneBookSettingInfo;
import com.zw.car.net.utils.ConstantUtil;

import io.netty.channel.ChannelHandlerContext;

/**
 * 设置电话本
 */
@MsgHandler(msgIds = ConstantUtil.T808_SETTING_PHONE_BOOK)
public class PhoneBookSettingHandler implements MessageHandler {
    @Override
    public void handle(ChannelHandlerContext ctx, MessagePacket packet) {
        PhoneBookSettingInfo body = packet.getBody();
        MessageHead head = packet.getHead();
        CommonAck.send(ctx, head.getMsgID(), head.getMsgSN(), ConstantUtil.ACK_SUCCESS);
    }
}
