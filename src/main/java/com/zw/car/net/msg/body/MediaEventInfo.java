package com.zw.car.net.msg.body;

import com.zw.car.net.msg.MessagePart;

import io.netty.buffer.ByteBuf;

/**
 * 0x0800 多媒体事件信息上传, also the first 8 bytes of 0x0801
 */
public class MediaEventInfo implements MessagePart {
    private int mediaId;//多媒体数据ID DWORD
    private int mediaType;//多媒体类型 0图像 1音频 2视频
    private int mediaCode;//多媒体格式编码 0JPEG 1TIF 2MP3 3WAV 4WMV
    private int eventCode;//事件项编码 0平台下发指令
    private int channelId;//通道ID

    public void setMediaId(int mediaId) {
        this.mediaId = mediaId;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setMediaCode(int mediaCode) {
        this.mediaCode = mediaCode;
    }

    public void setEventCode(int eventCode) {
        this.eventCode = eventCode;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    @Override
    public void encode(ByteBuf buf) {
        buf.writeInt(mediaId);
        buf.writeByte(mediaType);
        buf.writeByte(mediaCode);
        buf.writeByte(eventCode);
        buf.writeByte(channelId);
    }
}
