/*
 * Answers an immediate camera shoot command by acknowledging it with success, then storing the
 * requested channel id, this connection's context and the request's sequence number under
 * "cameraShoot" in the shared MonitorHelper. Only after that does it ask the helper for the shoot
 * reply and a media event, so those two sends run with the state just set.
 */
package com.zw.car.net.msg.handler.monitor;

import com.zw.car.net.msg.MessageHead;
import com.zw.car.net.msg.MessagePacket;
import com.zw.car.net.msg.body.CommonAck;
import com.zw.car.net.msg.body.monitor.CameraShootInfo;
import com.zw.car.net.msg.body.monitor.helper.MonitorHelper;
import com.zw.car.net.msg.handler.MessageHandler;
import com.zw.car.net.msg.handler.MsgHandler;
import com.zw.car.net.utils.ConstantUtil;

import io.netty.channel.ChannelHandlerContext;

/**
 * @description 摄像头立即拍摄命令
 */
@MsgHandler(msgIds = {ConstantUtil.T808_CAMERA_SHOOTING})
public class CameraShootHandler implements MessageHandler {
    @Override
    public void handle(ChannelHandlerContext ctx, MessagePacket msg) {

        CameraShootInfo cameraShootInfo = msg.getBody();

        MessageHead messageHead = msg.getHead();

        CommonAck.send(ctx, messageHead.getMsgID(), messageHead.getMsgSN(), ConstantUtil.ACK_SUCCESS);

        MonitorHelper.get().setChannelId(cameraShootInfo.getChannelId());

        MonitorHelper.get().setContext(ctx);

        MonitorHelper.get().put("cameraShoot", msg.getHead().getMsgSN());

        // The result passed is 0, together with the helper's fixed MonitorHelper.PICTURE_PATH.
        MonitorHelper.get().sendCameraShootAck(0, MonitorHelper.PICTURE_PATH);

        MonitorHelper.get().sendMediaEventInfo();

    }

}
