/*
 * Decodes the platform's stored-media search request into read-only fields for a handler to use:
 * three single-byte selectors and a time window.
 */
package com.zw.car.net.msg.body;

import com.zw.car.net.msg.MessagePart;
import com.zw.car.net.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * 0x8802 存储多媒体数据检索
 */
public class MediaRetrieveInfo implements MessagePart {
    private int mediaType;//多媒体类型 0图像 1音频 2视频
    private int channelId;//通道ID, 0表示检索该媒体类型的所有通道
    private int eventCode;//事件项编码
    private String startTime;//起始时间 yyMMddHHmmss
    private String endTime;//结束时间 yyMMddHHmmss

    public int getMediaType() {
        return mediaType;
    }

    public int getChannelId() {
        return channelId;
    }

    public int getEventCode() {
        return eventCode;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    @Override
    public void decode(ByteBuf buf) {
        mediaType = CoderUtil.getByte(buf);
        channelId = CoderUtil.getByte(buf);
        eventCode = CoderUtil.getByte(buf);
        startTime = CoderUtil.getBCDDate(buf, 6);
        endTime = CoderUtil.getBCDDate(buf, 6);
    }
}
