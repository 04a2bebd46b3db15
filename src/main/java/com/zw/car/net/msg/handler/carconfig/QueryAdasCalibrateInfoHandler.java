/*
 * Answers an ADAS calibration query with the calibration info saved locally under the class's
 * simple name, or with a fresh default object if nothing was read.
 */
package com.zw.car.net.msg.handler.carconfig;

import com.zw.car.net.msg.MessagePacket;
import com.zw.car.net.msg.body.carconfig.AdasCalibrateInfo;
import com.zw.car.net.msg.handler.MessageHandler;
import com.zw.car.net.msg.handler.MsgHandler;
import com.zw.car.net.utils.ChannelUtil;
import com.zw.car.net.utils.ConstantUtil;
import com.zw.car.net.utils.FileStorageUtils;

import io.netty.channel.ChannelHandlerContext;

@MsgHandler(msgIds = ConstantUtil.CAR_CONFIG_QUERY_ADAS_CALIBRATE_INFO)
public class QueryAdasCalibrateInfoHandler implements MessageHandler {
    @Override
    public void handle(ChannelHandlerContext ctx, MessagePacket packet) {
        AdasCalibrateInfo calibrateInfo = (AdasCalibrateInfo)
                FileStorageUtils.readFileFromLocal(AdasCalibrateInfo.class.getSimpleName());
        // When nothing was read, a default instance is sent so the tool still gets a reply of the
        // same type.
        if (calibrateInfo == null) {
            calibrateInfo = new AdasCalibrateInfo();
        }
        ChannelUtil.sendConfig(ctx, ConstantUtil.CAR_CONFIG_QUERY_ADAS_CALIBRATE_INFO_ACK, calibrateInfo);
    }
}
