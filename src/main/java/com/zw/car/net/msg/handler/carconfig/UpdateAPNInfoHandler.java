/*
 * Acknowledges an APN update from the configuration tool with a common result of code 1, echoing
 * the request's message ID.
 */
package com.zw.car.net.msg.handler.carconfig;

import com.zw.car.net.msg.MessagePacket;
import com.zw.car.net.msg.body.carconfig.APNInfo;
import com.zw.car.net.msg.body.carconfig.CommonResultAck;
import com.zw.car.net.msg.handler.MessageHandler;
import com.zw.car.net.msg.handler.MsgHandler;
import com.zw.car.net.utils.ChannelUtil;
import com.zw.car.net.utils.ConstantUtil;

import io.netty.channel.ChannelHandlerContext;

@MsgHandler(msgIds = ConstantUtil.CAR_CONFIG_T808_SET_APN_CONFIG)
public class UpdateAPNInfoHandler implements MessageHandler {
    @Override
    public void handle(ChannelHandlerContext ctx, MessagePacket packet) {
        APNInfo apnInfo = (APNInfo) packet.getBody();


        CommonResultAck resultAck = new CommonResultAck();
        resultAck.setMsgId(packet.getHead().getMsgID());
        resultAck.setCode(1);
        // Sent through the same common-result message the other config handlers use to report
        // success or failure.
        ChannelUtil.sendConfig(ctx, ConstantUtil.CAR_CONFIG_T808_COMMON_RESULT, resultAck);
    }
}
