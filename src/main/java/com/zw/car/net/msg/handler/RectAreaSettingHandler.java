/*
 * Answers the rectangular-area setting command with a success general ack that echoes the
 * command's message id and serial number; the ack does not depend on the decoded area body.
 */
package com.zw.car.net.msg.handler;

import com.zw.car.net.msg.MessageHead;
import com.zw.car.net.msg.MessagePacket;
import com.zw.car.net.msg.body.CommonAck;
import com.zw.car.net.msg.body.RectAreaSettingInfo;
import com.zw.car.net.utils.ConstantUtil;

import io.netty.channel.ChannelHandlerContext;

@MsgHandler(msgIds = {ConstantUtil.T808_SETTING_RECT_AREA})
public class RectAreaSettingHandler implements MessageHandler {

    @Override
    public void handle(ChannelHandlerContext ctx, MessagePacket packet) {
        RectAreaSettingInfo body = packet.getBody();
        MessageHead head = packet.getHead();
        CommonAck.send(ctx, head.getMsgID(), head.getMsgSN(), ConstantUtil.ACK_SUCCESS);
    }
}
