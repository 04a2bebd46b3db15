package com.zw.car.net.msg.body;

import com.zw.car.net.msg.MessagePart;
import com.zw.car.net.msg.body.gps.GpsHelper;
import com.zw.car.net.msg.body.gps.T808GpsInfo;
import com.zw.car.net.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * 0x0802 存储多媒体数据检索应答, carrying mediaCount items numbered from mediaId
 */
public class MediaRetrieveAck implements MessagePart {
    private int ackSN;//应答流水号
    private int mediaCount;//多媒体数据总项数
    private int mediaId;//第一项的多媒体ID
    private int mediaType;//多媒体类型
    private int channelId;//通道ID
    private int eventCode;//事件项编码
    // Position when the reply is built; no caller stores one per file.
    private T808GpsInfo gpsInfo = GpsHelper.get().getCurrGpsInfo();

    public void setAckSN(int ackSN) {
        this.ackSN = ackSN;
    }

    public void setMediaCount(int mediaCount) {
        this.mediaCount = mediaCount;
    }

    public void setMediaId(int mediaId) {
        this.mediaId = mediaId;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setEventCode(int eventCode) {
        this.eventCode = eventCode;
    }

    /**
     * Serial, total count, then each item: id, type, channel, event and the 28-byte location block.
     */
    @Override
    public void encode(ByteBuf buf) {
        buf.writeShort(ackSN);
        buf.writeShort(mediaCount);
        for (int i = 0; i < mediaCount; i++) {
            buf.writeInt(mediaId + i);
            buf.writeByte(mediaType);
            buf.writeByte(channelId);
            buf.writeByte(eventCode);
            buf.writeInt(gpsInfo.getAlarm()); //报警标志
            buf.writeInt(gpsInfo.getStatus()); //状态
            buf.writeInt(gpsInfo.getLatitude()); // 纬度
            buf.writeInt(gpsInfo.getLongitude()); // 经度
            buf.writeShort(gpsInfo.getAltitude()); // 高程
            buf.writeShort(gpsInfo.getSpeed()); // 速度
            buf.writeShort(gpsInfo.getDirection()); // 方向
            buf.writeBytes(CoderUtil.stringToBcd(gpsInfo.getTime(), 6)); // 时间
        }
    }
}
