/*
 * Answers an APN query by reading the device's current APN settings and sending them back as the
 * APN config acknowledgement.
 */
package com.zw.car.net.msg.handler.carconfig;

import com.zw.car.CarApplication;
import com.zw.car.net.msg.MessagePacket;
import com.zw.car.net.msg.body.carconfig.APNInfo;
import com.zw.car.net.msg.handler.MessageHandler;
import com.zw.car.net.msg.handler.MsgHandler;
import com.zw.car.net.utils.APN;
import com.zw.car.net.utils.ChannelUtil;
import com.zw.car.net.utils.ConstantUtil;
import com.zw.car.net.utils.LogU;

import io.netty.channel.ChannelHandlerContext;

@MsgHandler(msgIds = ConstantUtil.CAR_CONFIG_T808_APN_CONFIG)
public class QueryAPNInfoHandler implements MessageHandler {
    @Override
    public void handle(ChannelHandlerContext ctx, MessagePacket packet) {
        APNInfo apnInfo = APN.getCurrAPN(CarApplication.getInstance());
        // toString is called directly, so getCurrAPN must return a non-null APNInfo, or the
        // handler throws before replying.
        LogU.d("=====apn=====", apnInfo.toString());
        ChannelUtil.sendConfig(ctx, ConstantUtil.CAR_CONFIG_T808_APN_CONFIG_ACK, apnInfo);
    }


}
