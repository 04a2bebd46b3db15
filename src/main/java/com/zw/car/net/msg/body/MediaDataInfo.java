/*
 * Encodes a media upload. The MediaEventInfo writes its own part first, followed by the position
 * fields of gpsInfo, a 6-byte BCD time and the GBK bytes of mediaData. Both mediaEventInfo and
 * gpsInfo must be set before encode, because a null one throws NullPointerException at its first
 * call.
 */
package com.zw.car.net.msg.body;

import com.zw.car.net.msg.MessagePart;
import com.zw.car.net.msg.body.gps.T808GpsInfo;
import com.zw.car.net.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * 多媒体数据上传
 * 
 */
public class MediaDataInfo implements MessagePart {

    private MediaEventInfo mediaEventInfo;
    private T808GpsInfo gpsInfo;
    private String mediaData;//多媒体数据

    public MediaEventInfo getMediaEventInfo() {
        return mediaEventInfo;
    }

    public void setMediaEventInfo(MediaEventInfo mediaEventInfo) {
        this.mediaEventInfo = mediaEventInfo;
    }

    public T808GpsInfo getGpsInfo() {
        return gpsInfo;
    }

    public void setGpsInfo(T808GpsInfo gpsInfo) {
        this.gpsInfo = gpsInfo;
    }

    public String getMediaData() {
        return mediaData;
    }

    public void setMediaData(String mediaData) {
        this.mediaData = mediaData;
    }

    @Override
    public void encode(ByteBuf buf) {
        mediaEventInfo.encode(buf);
        // The fixed position block is 28 bytes: four ints (alarm, status, latitude, longitude) at
        // 4 bytes each, three shorts at 2 bytes each, then the 6 BCD time bytes.
        buf.writeInt(gpsInfo.getAlarm()); //报警标志
        buf.writeInt(gpsInfo.getStatus()); //状态
        buf.writeInt(gpsInfo.getLatitude()); // 纬度
        buf.writeInt(gpsInfo.getLongitude()); // 经度
        buf.writeShort(gpsInfo.getAltitude()); // 高程
        buf.writeShort(gpsInfo.getSpeed()); // 速度
        buf.writeShort(gpsInfo.getDirection()); // 方向
        // The media data after the time is written without a length prefix.
        buf.writeBytes(CoderUtil.stringToBcd(gpsInfo.getTime(), 6)); // 时间
        buf.writeBytes(CoderUtil.GBKStringToBytes(mediaData));//多媒体数据
    }
}
