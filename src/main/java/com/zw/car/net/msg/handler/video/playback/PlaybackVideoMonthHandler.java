/*
 * Answers a monthly video calendar query by taking the month calendar string from the decoded
 * request body and passing it, with the request's sequence number, to PlaybackVideoMonthInfo.send,
 * which writes the reply on this connection.
 */
package com.zw.car.net.msg.handler.video.playback;

import com.zw.car.net.msg.MessagePacket;
import com.zw.car.net.msg.body.video.playback.PlaybackVideoMonthInfo;
import com.zw.car.net.msg.handler.MessageHandler;
import com.zw.car.net.msg.handler.MsgHandler;
import com.zw.car.net.utils.ConstantUtil;

import io.netty.channel.ChannelHandlerContext;

/**
 * @description 查询月视频日历
 */
@MsgHandler(msgIds = {ConstantUtil.T808_QUERY_VIDEO_MONTH_SOURCE})
public class PlaybackVideoMonthHandler implements MessageHandler {
    // Handles 0x920F: PlaybackVideoMonthInfo.send answers with the requested month's day bitmask
    // under the request's sequence number.
    @Override
    public void handle(ChannelHandlerContext ctx, MessagePacket msg) {

        PlaybackVideoMonthInfo videoMonthInfo = msg.getBody();
        String monthCalendar = videoMonthInfo.getMonthCalendar();

        PlaybackVideoMonthInfo.send(ctx, monthCalendar, msg.getHead().getMsgSN());
    }
}
