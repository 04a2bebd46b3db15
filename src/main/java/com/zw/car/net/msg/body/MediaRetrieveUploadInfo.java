/*
 * Builds the stored-media upload command body. Setters fill the fields, then encode writes them as
 * one fixed 16-byte block.
 */
package com.zw.car.net.msg.body;

import com.zw.car.net.msg.MessagePart;
import com.zw.car.net.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * 0x8803 存储多媒体数据上传命令
 */
public class MediaRetrieveUploadInfo implements MessagePart {
    private int mediaType;//多媒体类型
    private int channelId;//通道ID
    private int eventCode;//事件项编码
    private String startTime;//起始时间 yyMMddHHmmss
    private String endTime;//结束时间 yyMMddHHmmss
    private int delFlag;//删除标志 0保留 1删除

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setEventCode(int eventCode) {
        this.eventCode = eventCode;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    @Override
    public void encode(ByteBuf buf) {
        buf.writeByte(mediaType);
        buf.writeByte(channelId);
        buf.writeByte(eventCode);
        // Each time needs 12 digits in yyMMddHHmmss form to fill its 6 BCD bytes.
        buf.writeBytes(CoderUtil.stringToBcd(startTime, 6));
        buf.writeBytes(CoderUtil.stringToBcd(endTime, 6));
        buf.writeByte(delFlag);
    }
}
