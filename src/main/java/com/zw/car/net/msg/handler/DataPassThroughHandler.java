/*
 * Handles downlink pass-through data by sending a success common ack and then two uplink messages,
 * a pass-through up and a compressed-data up, in that order.
 */
package com.zw.car.net.msg.handler;

import com.zw.car.net.msg.MessageHead;
import com.zw.car.net.msg.MessagePacket;
import com.zw.car.net.msg.body.CommonAck;
import com.zw.car.net.msg.body.DataCompressUpInfo;
import com.zw.car.net.msg.body.DataPassThroughInfo;
import com.zw.car.net.utils.ChannelUtil;
import com.zw.car.net.utils.ConstantUtil;

import io.netty.channel.ChannelHandlerContext;

/**
 * 数据透传
 */
@MsgHandler(msgIds = ConstantUtil.T808_DATA_PASS_THROUGH_DOWN)
public class DataPassThroughHandler implements MessageHandler {
    @Override
    public void handle(ChannelHandlerContext ctx, MessagePacket packet) {
        DataPassThroughInfo body = packet.getBody();
        MessageHead head = packet.getHead();
        CommonAck.send(ctx, head.getMsgID(), head.getMsgSN(), ConstantUtil.ACK_SUCCESS);
        // Both uplink bodies come from no-argument constructors; nothing from the downlink body is
        // copied into them.
        ChannelUtil.send(ctx, ConstantUtil.T808_DATA_PASS_THROUGH_UP, new DataPassThroughInfo());
        ChannelUtil.send(ctx, ConstantUtil.T808_DATA_COMPRESS_UP, new DataCompressUpInfo());
    }
}
