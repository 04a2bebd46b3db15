package com.zw.car.net.msg.handler.carconfig;

import com.zw.car.CarApplication;
import com.zw.car.net.msg.MessagePacket;
import com.zw.car.net.msg.body.carconfig.APNInfo;
import com.zw.car.net.msg.handler.MessageHandler;
import com.zw.car.net.msg.handler.MsgHandler;
import com.zw.car.net.utils.APN;
import com.zw.car.net.utils.ChannelUtil;
import com.zw.car.net.utils.LogU;

import io.netty.channel.ChannelHandlerContext;

@MsgHandler(msgIds = 0x5007)
public class QueryAPNInfoHandler implements MessageHandler {
    @Override
    public void handle(ChannelHandlerContext ctx, MessagePacket packet) {
        APNInfo apnInfo = APN.getCurrAPN(CarApplication.getInstance());
        LogU.d("=====apn=====", apnInfo.toString());
        ChannelUtil.sendConfig(ctx, 0x5008, apnInfo);
    }


}
