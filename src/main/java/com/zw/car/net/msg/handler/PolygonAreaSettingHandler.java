/*
 * Answers the platform's polygon-area setting command with a success general ack that echoes the
 * command's message id and serial number, whatever the decoded area body holds.
 */
package com.zw.car.net.msg.handler;

import com.zw.car.net.msg.MessageHead;
import com.zw.car.net.msg.MessagePacket;
import com.zw.car.net.msg.body.CommonAck;
import com.zw.car.net.msg.body.PolygonAreaSettingInfo;
import com.zw.car.net.utils.ConstantUtil;

import io.netty.channel.ChannelHandlerContext;

@MsgHandler(msgIds = {ConstantUtil.T808_SETTING_POLYGON_AREA})
public class PolygonAreaSettingHandler implements MessageHandler {

    @Override
    public void handle(ChannelHandlerContext ctx, MessagePacket packet) {
        PolygonAreaSettingInfo body = packet.getBody();
        MessageHead head = packet.getHead();
        // Echoing the command's own id and serial number is what lets the platform pair this ack
        // with its request.
        CommonAck.send(ctx, head.getMsgID(), head.getMsgSN(), ConstantUtil.ACK_SUCCESS);
    }

}
