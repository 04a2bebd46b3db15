/*
 * Answers a query for which days of a month have recorded video. decode reads a media type and a
 * 2-byte BCD year-month from the request. send builds a day bitmask from that month's files and
 * replies with the 2-byte serial followed by the 4-byte mask. send takes the month and serial as
 * arguments and does not use the decoded fields.
 */
package com.zw.car.net.msg.body.video.playback;

import com.zw.car.net.msg.MessagePart;
import com.zw.car.net.utils.ChannelUtil;
import com.zw.car.net.utils.CoderUtil;
import com.zw.car.net.utils.ConstantUtil;
import com.zw.car.net.utils.VideoUtils;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;

import java.io.File;
import java.util.List;

public class PlaybackVideoMonthInfo implements MessagePart {
    // 视频流类型
    private int mediaType = 0; //byte
    // 年月
    private String monthCalendar = "";//BCD[2]

    private int msgSN = 0; // 流水号 short

    private int videoDayMask = 0;// 4个字节，每一位对应一天是否有视频

    /**
     * Static and overwritten by every getMonthVideo call, so it holds the file list of the most
     * recently queried month and is shared by all instances.
     */
    public static List<File> monthFiles;

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public String getMonthCalendar() {
        return monthCalendar;
    }

    public void setMonthCalendar(String monthCalendar) {
        this.monthCalendar = monthCalendar;
    }

    public int getMsgSN() {
        return msgSN;
    }

    public void setMsgSN(int msgSN) {
        this.msgSN = msgSN;
    }

    public int getVideoDayMask() {
        return videoDayMask;
    }

    public void setVideoDayMask(int videoDayMask) {
        this.videoDayMask = videoDayMask;
    }

    @Override
    public void decode(ByteBuf byteBuf) {
        // readByte returns a signed byte, so values from 0x80 up land here as negatives; for
        // example, 0x80 becomes -128.
        mediaType = byteBuf.readByte();
        //bcd[2]
        monthCalendar = CoderUtil.getBCDString(byteBuf, 2);
    }

    @Override
    public void encode(ByteBuf byteBuf) {
        byteBuf.writeShort(msgSN);
        byteBuf.writeInt(videoDayMask);
    }

    public static void send(ChannelHandlerContext context, String monthCalendar, int msgSN) {
        PlaybackVideoMonthInfo body = new PlaybackVideoMonthInfo();

        body.setMsgSN(msgSN);
        body.setVideoDayMask(getMonthVideo(monthCalendar));
        ChannelUtil.send(context, ConstantUtil.T808_SEND_VIDEO_MONTH_SOURCE, body);
    }

    private static int getMonthVideo(String monthCalendar) {
        // 去掉年月中的"-"
        if (monthCalendar.contains("-")) {
            monthCalendar = monthCalendar.replace("-", "");
        }
        monthFiles = VideoUtils.getMonthFiles(monthCalendar);
        //全部没有的时候，返回0存储格式
        if (monthFiles.isEmpty()) {
            return 0;
        }
        //否则初始为0，根据文件名中的日期把对应位置为1
        int videoDayMask = 0;
        for (File dayFile : monthFiles) {
            // Characters 7 and 8 of the file name are read as the day, and the day minus one is
            // the bit position, so a name with 05 there gives position 4. Names shorter than 9
            // characters, or non-digits at that spot, throw.
            videoDayMask = CoderUtil.getPositionToOne(videoDayMask, Integer.parseInt(dayFile.getName().substring(7, 9)) - 1);
        }
        return videoDayMask;
    }
}
