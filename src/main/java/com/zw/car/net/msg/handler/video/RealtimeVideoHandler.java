/*
 * Handles the platform's realtime audio/video request by connecting to the media server it names.
 * The connection is registered in ChannelManager under REALTIME_CHANNEL, the same key
 * RealtimeVideoControlHandler looks up and closes on a close command.
 */
package com.zw.car.net.msg.handler.video;

import com.zw.car.broadcast.ayx.RealtimeVideoBroadcastSender;
import com.zw.car.manager.ChannelManager;
import com.zw.car.net.client.RTPClient;
import com.zw.car.net.msg.MessageHead;
import com.zw.car.net.msg.MessagePacket;
import com.zw.car.net.msg.body.CommonAck;
import com.zw.car.net.msg.body.video.realtime.RealtimeVideoRequest;
import com.zw.car.net.msg.handler.MessageHandler;
import com.zw.car.net.msg.handler.MsgHandler;
import com.zw.car.net.utils.ChannelUtil;
import com.zw.car.net.utils.ConstantUtil;

import io.netty.channel.ChannelHandlerContext;

/**
 * @description 实时音视频传输请求
 */
@MsgHandler(msgIds = {ConstantUtil.T808_REQ_REALTIME_VIDEO})
public class RealtimeVideoHandler implements MessageHandler {
    // Opens the RTP channel to the media server that the live-frame relay writes to, asks the
    // camera app to stream, then answers 0x0001.
    @Override
    public void handle(ChannelHandlerContext ctx, MessagePacket msg) {
        RealtimeVideoRequest request = msg.getBody();
        MessageHead head = msg.getHead();

        // The channel is stored before the play request goes out, so a close command arriving
        // later can find it.
        ChannelManager.getInstance().put(ConstantUtil.REALTIME_CHANNEL,
                RTPClient.INSTANCE.connect(request.getServerIp(), request.getTcpPort()));
        RealtimeVideoBroadcastSender.sendPlayRequest(ChannelUtil.getConfigInfo(ctx.channel()).getDeviceMobile(), request);
        // The answer is success whatever the connect or broadcast returned, since neither result
        // is checked here.
        CommonAck.send(ctx, head.getMsgID(), head.getMsgSN(), ConstantUtil.ACK_SUCCESS);
    }
}
