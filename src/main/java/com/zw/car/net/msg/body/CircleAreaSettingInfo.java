/*
 * Encodes and decodes the circular area setting body. Shared area fields go into an AreaInfo,
 * while the center and radius stay in this class. decode and encode walk the same field order and
 * widths: 39 fixed bytes followed by the GBK area name.
 */
package com.zw.car.net.msg.body;

import com.zw.car.net.msg.MessagePart;
import com.zw.car.net.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * <b>简要描述：</b>圆形区域设置
 * <br/>
 */
public class CircleAreaSettingInfo implements MessagePart {
    /**
     * Created with the object and filled in place by decode, with no setter to replace it, so it
     * is never null when encode reads it.
     */
    private AreaInfo areaInfo = new AreaInfo();

    /*圆心纬度*/
    private int centerPointLatitude;
    /*圆心经度*/
    private int centerPointLongitude;
    /*半径*/
    private int radius;


    public int getCenterPointLatitude() {
        return centerPointLatitude;
    }

    public void setCenterPointLatitude(int centerPointLatitude) {
        this.centerPointLatitude = centerPointLatitude;
    }

    public int getCenterPointLongitude() {
        return centerPointLongitude;
    }

    public void setCenterPointLongitude(int centerPointLongitude) {
        this.centerPointLongitude = centerPointLongitude;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    /**
     * Reads in this order: setting property and count (1 byte each), area ID (4), area property
     * (2), then latitude, longitude and radius (4 each). Next come start and end as 6-byte BCD
     * dates, top speed (2), over-speed duration (1), night top speed (2), name length (2) and the
     * name, for 39 bytes plus the name length.
     */
    @Override
    public void decode(ByteBuf buf) {
        areaInfo.setSettingProperty(CoderUtil.getByte(buf));
        areaInfo.setAreaNum(CoderUtil.getByte(buf));
        areaInfo.setAreaId(buf.readInt());
        areaInfo.setAreaProperty(buf.readShort());
        centerPointLatitude = buf.readInt();
        centerPointLongitude = buf.readInt();
        radius = buf.readInt();
        areaInfo.setStartTime(CoderUtil.getBCDDate(buf,6));
        areaInfo.setEndTime(CoderUtil.getBCDDate(buf,6));
        areaInfo.setHighestSpeed(buf.readShort());
        areaInfo.setOverSpeedDuration(CoderUtil.getByte(buf));
        areaInfo.setNightHighestSpeed(buf.readShort());
        // readShort is signed, so a length field of 0x8000 or more becomes negative before it
        // reaches getGBKString.
        int areaNameLen = buf.readShort();
        areaInfo.setAreaNameLen(areaNameLen);
        areaInfo.setAreaName(CoderUtil.getGBKString(buf,areaNameLen));
    }

    @Override
    public void encode(ByteBuf buf) {
        buf.writeByte(areaInfo.getSettingProperty());
        buf.writeByte(areaInfo.getAreaNum());
        buf.writeInt(areaInfo.getAreaId());
        buf.writeShort(areaInfo.getAreaProperty());
        buf.writeInt(centerPointLatitude);
        buf.writeInt(centerPointLongitude);
        buf.writeInt(radius);
        // The times go out as 6-byte BCD, mirroring getBCDDate in decode. The name that follows is
        // written with the stored areaNameLen rather than its own length.
        buf.writeBytes(CoderUtil.stringToBcd(areaInfo.getStartTime(),6));
        buf.writeBytes(CoderUtil.stringToBcd(areaInfo.getEndTime(),6));
        buf.writeShort(areaInfo.getHighestSpeed());
        buf.writeByte(areaInfo.getOverSpeedDuration());
        buf.writeShort(areaInfo.getNightHighestSpeed());
        buf.writeShort(areaInfo.getAreaNameLen());
        buf.writeBytes(CoderUtil.GBKStringToBytesByLen(areaInfo.getAreaName(),areaInfo.getAreaNameLen()));
    }
}
