package com.zw.car.net.msg.handler.video;

import com.zw.car.broadcast.ayx.RealtimeVideoBroadcastSender;
import com.zw.car.manager.ChannelManager;
import com.zw.car.net.msg.MessageHead;
import com.zw.car.net.msg.MessagePacket;
import com.zw.car.net.msg.body.CommonAck;
import com.zw.car.net.msg.body.video.realtime.RealtimeVideoControl;
import com.zw.car.net.msg.handler.MessageHandler;
import com.zw.car.net.msg.handler.MsgHandler;
import com.zw.car.net.utils.ChannelUtil;
import com.zw.car.net.utils.ConstantUtil;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;

/**
 * @description 实时音视频传输控制
 */
@MsgHandler(msgIds = {ConstantUtil.T808_REQ_REALTIME_VIDEO_CTRL})
public class RealtimeVideoControlHandler implements MessageHandler {

    //关闭音视频传输
    private static final int CONTROL_CLOSE = 0;
    //暂停该通道所有流的发送
    private static final int CONTROL_PAUSE = 2;
    //恢复暂停前的流的发送
    private static final int CONTROL_RESUME = 3;

    // Close stops the camera's stream and closes the realtime channel (its entry stays, so frames
    // still arriving go to a closed channel); pause and resume go to the camera. Switching the
    // stream (1) and closing a talk (4) have no camera action and are only answered.
    @Override
    public void handle(ChannelHandlerContext ctx, MessagePacket msg) {
        RealtimeVideoControl control = msg.getBody();
        MessageHead head = msg.getHead();
        String simNo = ChannelUtil.getConfigInfo(ctx.channel()).getDeviceMobile();

        switch (control.getControl()) {
            case CONTROL_CLOSE:
                RealtimeVideoBroadcastSender.sendStopRequest(simNo, control.getChannel());
                Channel channel = ChannelManager.getInstance().get(ConstantUtil.REALTIME_CHANNEL);
                if (channel != null) {
                    channel.close();
                }
                break;
            case CONTROL_PAUSE:
                RealtimeVideoBroadcastSender.sendPauseRequest(simNo, control.getChannel());
                break;
            case CONTROL_RESUME:
                RealtimeVideoBroadcastSender.sendResumeRequest(simNo, control.getChannel());
                break;
        }
        CommonAck.send(ctx, head.getMsgID(), head.getMsgSN(), ConstantUtil.ACK_SUCCESS);
    }
}
