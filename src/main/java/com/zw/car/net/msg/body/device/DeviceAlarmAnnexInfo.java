package com.zw.car.net.msg.body.device;

import com.zw.car.net.msg.DeviceMessagePart;

import io.netty.buffer.ByteBuf;

/**
 * One entry of the media list in an alarm upload (0x36): media type BYTE (0 picture, 1 audio,
 * 2 video), then media id DWORD.
 */
public class DeviceAlarmAnnexInfo implements DeviceMessagePart {
    private int mediaType;
    private int mediaId;

    public int getMediaType() {
        return mediaType;
    }

    public int getMediaId() {
        return mediaId;
    }

    @Override
    public void decode(ByteBuf in) {
        mediaType = in.readUnsignedByte();
        // Signed, like DeviceMediaByteInfo, so both give the same byte-map key.
        mediaId = in.readInt();
    }
}
