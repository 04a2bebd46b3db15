/*
 * Answers a DMS info query with the DmsInfo held in a static field of the application, as it
 * stands when the query arrives.
 */
package com.zw.car.net.msg.handler.carconfig;

import com.zw.car.CarApplication;
import com.zw.car.net.msg.MessagePacket;
import com.zw.car.net.msg.body.carconfig.DmsInfo;
import com.zw.car.net.msg.handler.MessageHandler;
import com.zw.car.net.msg.handler.MsgHandler;
import com.zw.car.net.utils.ChannelUtil;
import com.zw.car.net.utils.ConstantUtil;

import io.netty.channel.ChannelHandlerContext;

@MsgHandler(msgIds = ConstantUtil.CAR_CONFIG_QUERY_DMS_INFO)
public class QueryDmsInfoHandler implements MessageHandler {
    @Override
    public void handle(ChannelHandlerContext ctx, MessagePacket packet) {
        // No copy or null check is made; whatever the field holds is what gets sent.
        DmsInfo dmsInfo = CarApplication.dmsInfo;
        ChannelUtil.sendConfig(ctx, ConstantUtil.CAR_CONFIG_QUERY_DMS_INFO_ACK, dmsInfo);
    }
}
