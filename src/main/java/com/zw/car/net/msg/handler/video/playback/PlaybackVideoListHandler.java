/*
 * Answers a resource list query through PlaybackSender, after clearing its earlier state. Logical
 * channel 0 expands to every channel from CameraDirect, with one reply per channel. Each reply
 * reuses the request's sequence number and carries the query's media, stream, storage and time
 * filters.
 */
package com.zw.car.net.msg.handler.video.playback;

import com.zw.car.constant.CameraDirect;
import com.zw.car.net.msg.MessagePacket;
import com.zw.car.net.msg.body.video.playback.PlaybackVideoList;
import com.zw.car.net.msg.body.video.sender.PlaybackSender;
import com.zw.car.net.msg.handler.MessageHandler;
import com.zw.car.net.msg.handler.MsgHandler;
import com.zw.car.net.utils.ConstantUtil;

import io.netty.channel.ChannelHandlerContext;

/**
 * @description 查询资源列表
 */

@MsgHandler(msgIds = {ConstantUtil.T808_SELECT_VIDEO_MONTH_DATE})
public class PlaybackVideoListHandler implements MessageHandler {
    @Override
    public void handle(ChannelHandlerContext ctx, MessagePacket msg) {
        PlaybackVideoList videoList = msg.getBody();

        PlaybackSender.get().clear();
        if (videoList.getLogicChannelNo() == 0){

            int[] allChannels = CameraDirect.getAllChannels();
            int size = allChannels.length;
            for (int i = 0; i < allChannels.length; i++){
                // Only the reply for the final channel is marked as last: with four channels, only
                // i == 3 passes true, and a single-channel request always passes true.
                boolean lastOrNot = (i == size-1);
                PlaybackSender.get().send(ctx, allChannels[i], videoList.getMediaType(), videoList.getBitStreamType(),
                        videoList.getStorageType(), videoList.getStartTime(), videoList.getEndTime(), msg.getHead().getMsgSN(), lastOrNot);
            }

        } else {

            PlaybackSender.get().send(ctx, videoList.getLogicChannelNo(), videoList.getMediaType(), videoList.getBitStreamType(),
                    videoList.getStorageType(), videoList.getStartTime(), videoList.getEndTime(), msg.getHead().getMsgSN(), true);

        }
    }
}
