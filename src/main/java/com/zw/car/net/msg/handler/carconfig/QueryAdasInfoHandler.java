/*
 * Answers an ADAS info query with the AdasInfo object stored locally under its class's simple
 * name.
 */
package com.zw.car.net.msg.handler.carconfig;

import com.zw.car.net.msg.MessagePacket;
import com.zw.car.net.msg.body.carconfig.AdasInfo;
import com.zw.car.net.msg.handler.MessageHandler;
import com.zw.car.net.msg.handler.MsgHandler;
import com.zw.car.net.utils.ChannelUtil;
import com.zw.car.net.utils.ConstantUtil;
import com.zw.car.net.utils.FileStorageUtils;

import io.netty.channel.ChannelHandlerContext;

@MsgHandler(msgIds = ConstantUtil.CAR_CONFIG_QUERY_ADAS_INFO)
public class QueryAdasInfoHandler implements MessageHandler {
    @Override
    public void handle(ChannelHandlerContext ctx, MessagePacket packet) {
        AdasInfo carAdasInfo = (AdasInfo)
                FileStorageUtils.readFileFromLocal(AdasInfo.class.getSimpleName());
        // When no stored object is found, a default-constructed AdasInfo is sent so a reply always
        // goes out.
        if (carAdasInfo == null) {
            carAdasInfo = new AdasInfo();
        }
        ChannelUtil.sendConfig(ctx, ConstantUtil.CAR_CONFIG_QUERY_ADAS_INFO_ACK, carAdasInfo);
    }
}
