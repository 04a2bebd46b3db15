package com.zw.car.net.msg.handler.carconfig;

import com.zw.car.CarApplication;
import com.zw.car.net.msg.MessagePacket;
import com.zw.car.net.msg.body.carconfig.DmsInfo;
import com.zw.car.net.msg.handler.MessageHandler;
import com.zw.car.net.msg.handler.MsgHandler;
import com.zw.car.net.utils.ChannelUtil;

import io.netty.channel.ChannelHandlerContext;

@MsgHandler(msgIds = 0x5034)
public class QueryDmsInfoHandler implements MessageHandler {
    @Override
    public void handle(ChannelHandlerContext ctx, MessagePacket packet) {
        DmsInfo dmsInfo = CarApplication.dmsInfo;
        ChannelUtil.sendConfig(ctx, 0x5035, dmsInfo);
    }
}
