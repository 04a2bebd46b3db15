/*
 * Converts one rectangle-area record between its wire form and an object. The corner coordinates
 * live on this class, and every other area field is read into or written from the embedded
 * AreaInfo. decode and encode walk the same field sequence, so a decoded record encoded again
 * keeps the same layout: 43 fixed bytes followed by the area name. Both methods assume areaInfo is
 * non-null.
 */
package com.zw.car.net.msg.body;

import com.zw.car.net.msg.MessagePart;
import com.zw.car.net.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

public class RectAreaSettingInfo implements MessagePart {
    private int leftTopPointLatitude;// 左上点纬度
    private int leftTopPointLongitude;// 左上点经度
    private int rightBottomPointLatitude;// 右下点纬度
    private int rightBottomPointLongitude;// 右下点经度

    /**
     * Created up front so decode can fill it in place without a prior setAreaInfo call; passing
     * null to setAreaInfo makes both decode and encode throw NullPointerException.
     */
    private AreaInfo areaInfo = new AreaInfo();

    public int getLeftTopPointLatitude() {
        return leftTopPointLatitude;
    }

    public void setLeftTopPointLatitude(int leftTopPointLatitude) {
        this.leftTopPointLatitude = leftTopPointLatitude;
    }

    public int getLeftTopPointLongitude() {
        return leftTopPointLongitude;
    }

    public void setLeftTopPointLongitude(int leftTopPointLongitude) {
        this.leftTopPointLongitude = leftTopPointLongitude;
    }

    public int getRightBottomPointLatitude() {
        return rightBottomPointLatitude;
    }

    public void setRightBottomPointLatitude(int rightBottomPointLatitude) {
        this.rightBottomPointLatitude = rightBottomPointLatitude;
    }

    public int getRightBottomPointLongitude() {
        return rightBottomPointLongitude;
    }

    public void setRightBottomPointLongitude(int rightBottomPointLongitude) {
        this.rightBottomPointLongitude = rightBottomPointLongitude;
    }

    public AreaInfo getAreaInfo() {
        return areaInfo;
    }

    public void setAreaInfo(AreaInfo areaInfo) {
        this.areaInfo = areaInfo;
    }


    /**
     * Reads strictly in wire order and consumes no length prefix of its own, so the buffer must
     * already sit at the start of this record; the reader index ends just past the name, which
     * lets a run of records be decoded back to back.
     */
    @Override
    public void decode(ByteBuf input) {
        areaInfo.setSettingProperty(CoderUtil.getByte(input));//参数设置属性
        areaInfo.setAreaNum(CoderUtil.getByte(input));//设置总数
        areaInfo.setAreaId(input.readInt());//区域id
        areaInfo.setAreaProperty(input.readShort()); // 区域属性
        // Corner coordinates are taken as raw signed 32-bit ints and kept unscaled.
        leftTopPointLatitude = input.readInt(); // 左上点纬度
        leftTopPointLongitude = input.readInt(); // 左上点经度
        rightBottomPointLatitude = input.readInt(); // 右下点纬度
        rightBottomPointLongitude = input.readInt(); // 右下点经度
        areaInfo.setStartTime(CoderUtil.getBCDDate(input, 6));//开始时间
        areaInfo.setEndTime(CoderUtil.getBCDDate(input, 6));//结束时间
        areaInfo.setHighestSpeed(input.readShort());//最高速度
        areaInfo.setOverSpeedDuration(CoderUtil.getByte(input));//超速持续时间
        areaInfo.setNightHighestSpeed(input.readShort());//夜间最高速度

        // The 2-byte name length is also stored on areaInfo so that encode can write the same
        // count back.
        int areaNameLength = input.readShort();//区域名称长度
        areaInfo.setAreaNameLen(areaNameLength);//区域名称长度
        areaInfo.setAreaName(CoderUtil.getGBKString(input, areaNameLength));//区域名称
    }

    /**
     * Mirrors decode field for field; changing the order or width in one method without the other
     * breaks round trips.
     */
    @Override
    public void encode(ByteBuf output) {
        output.writeByte(areaInfo.getSettingProperty());//参数属性
        output.writeByte(areaInfo.getAreaNum());//参数总数
        output.writeInt(areaInfo.getAreaId());//区域id
        output.writeShort(areaInfo.getAreaProperty());//区域属性
        output.writeInt(leftTopPointLatitude);//左上点纬度
        output.writeInt(leftTopPointLongitude);//左上点经度
        output.writeInt(rightBottomPointLatitude);//右下点纬度
        output.writeInt(rightBottomPointLongitude);//右下点经度
        output.writeBytes(CoderUtil.stringToBcd(areaInfo.getStartTime(), 6));//开始时间
        output.writeBytes(CoderUtil.stringToBcd(areaInfo.getEndTime(), 6));//结束时间
        output.writeShort(areaInfo.getHighestSpeed());//最高速度
        output.writeByte(areaInfo.getOverSpeedDuration());//超速持续时间
        output.writeShort(areaInfo.getNightHighestSpeed());//夜间最高速度

        // The length written is the stored areaNameLen, not a count taken from the name string, so
        // a caller that changes the name must update the length as well.
        int areaNameLength = areaInfo.getAreaNameLen();
        output.writeShort(areaNameLength);//区域名称长度
        output.writeBytes(CoderUtil.GBKStringToBytesByLen(areaInfo.getAreaName(), areaNameLength));//区域名称
    }
}
