/*
 * Forwards a camera direction adjustment from the configuration tool to the broadcast helper,
 * passing the body's value through unchanged as the adjustment type.
 */
package com.zw.car.net.msg.handler.carconfig;

import com.zw.car.broadcast.ayx.AYXBroadHelper;
import com.zw.car.net.msg.MessagePacket;
import com.zw.car.net.msg.body.carconfig.CameraDirectInfo;
import com.zw.car.net.msg.handler.MessageHandler;
import com.zw.car.net.msg.handler.MsgHandler;
import com.zw.car.net.utils.ConstantUtil;

import io.netty.channel.ChannelHandlerContext;

@MsgHandler(msgIds = ConstantUtil.CAR_CONFIG_UPDATE_ADAS_ADJUST_CAMERA_DIRECT)
public class AdjustCameraInfoHandler implements MessageHandler {
    @Override
    public void handle(ChannelHandlerContext ctx, MessagePacket packet) {
        // The body is cast without a check, so the decoder must produce a CameraDirectInfo for
        // this message ID or a ClassCastException is thrown.
        CameraDirectInfo info = (CameraDirectInfo) packet.getBody();
        int adjustType = info.getValue();
        AYXBroadHelper.sendAdjust(adjustType);
    }
}
