package com.zw.car.net.msg.body.device;

import com.zw.car.net.msg.DeviceMessagePart;

import io.netty.buffer.ByteBuf;

/**
 * Request for one media file (0x50): media type BYTE, media id DWORD, the same prefix the
 * device's 0x51 packets carry.
 */
public class DeviceRequestMediaInfo implements DeviceMessagePart {
    // 多媒体类型 0 图片 1 音频 2 视频
    private int mediaType;
    private int mediaId;

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setMediaId(int mediaId) {
        this.mediaId = mediaId;
    }

    @Override
    public void encode(ByteBuf out) {
        out.writeByte(mediaType);
        out.writeInt(mediaId);
    }
}
