/*
 * Decodes and encodes a polygon area setting with the same field order both ways. Area fields go
 * into the AreaInfo held by this object, while the vertex count and one latitude and longitude
 * pair stay on this object. Each read in decode advances the reader index, so the buffer must hold
 * the whole body in this order.
 */
package com.zw.car.net.msg.body;

import com.zw.car.net.msg.MessagePart;
import com.zw.car.net.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * 设置多边形区域
 * 
 */
public class PolygonAreaSettingInfo implements MessagePart {

    /**
     * Created eagerly so decode can call its setters directly and getAreaInfo does not return null
     * on a fresh instance.
     */
    private AreaInfo areaInfo = new AreaInfo();

    private int areaVertexNum;//区域顶点数
    private int vertexLatitude;//顶点纬度
    private int vertexLongitude;//顶点经度

    public AreaInfo getAreaInfo() {
        return areaInfo;
    }

    public int getAreaVertexNum() {
        return areaVertexNum;
    }

    public int getVertexLatitude() {
        return vertexLatitude;
    }

    public int getVertexLongitude() {
        return vertexLongitude;
    }

    @Override
    public void decode(ByteBuf buf) {
        areaInfo.setAreaId(buf.readInt());
        areaInfo.setAreaProperty(buf.readShort());//区域属性
        // Both times are 6 BCD bytes, read by getBCDDate here and written back by stringToBcd in
        // encode.
        areaInfo.setStartTime(CoderUtil.getBCDDate(buf, 6));//起始时间
        areaInfo.setEndTime(CoderUtil.getBCDDate(buf, 6));//结束时间
        areaInfo.setHighestSpeed(buf.readShort());//最高速度
        areaInfo.setOverSpeedDuration(CoderUtil.getByte(buf));//超速持续时间//单位为秒(s)
        // readShort is signed, so a count or coordinate with the top bit set, such as 0x8000,
        // reads back as -32768; writeShort in encode restores the same two bytes.
        areaVertexNum = buf.readShort();//区域顶点数
        vertexLatitude = buf.readShort();     //顶点纬度
        vertexLongitude = buf.readShort();    //顶点经度
        areaInfo.setNightHighestSpeed(buf.readShort());//夜间最高速度
        // The name length is a 2-byte field and is passed as the GBK byte count to read, so a
        // length of 8 consumes 8 bytes.
        short areaNameLen = buf.readShort();
        areaInfo.setAreaNameLen(areaNameLen);//区域名称长度
        areaInfo.setAreaName(CoderUtil.getGBKString(buf, areaNameLen));//区域名称
        
        
    }
    
    @Override
    public void encode(ByteBuf buf) {
        buf.writeInt(areaInfo.getAreaId());
        buf.writeShort(areaInfo.getAreaProperty());//区域属性
        buf.writeBytes(CoderUtil.stringToBcd(areaInfo.getStartTime(), 6));//起始时间
        buf.writeBytes(CoderUtil.stringToBcd(areaInfo.getEndTime(), 6));//结束时间
        buf.writeShort(areaInfo.getHighestSpeed());//最高速度
        buf.writeByte(areaInfo.getOverSpeedDuration());//超速持续时间//单位为秒(s)
        buf.writeShort(areaVertexNum);//区域顶点数
        buf.writeShort(vertexLatitude);     //顶点纬度
        buf.writeShort(vertexLongitude);    //顶点经度
        buf.writeShort(areaInfo.getNightHighestSpeed());//夜间最高速度
        // The stored areaNameLen, not the byte size of areaName, sets both the length prefix and
        // the width passed to GBKStringToBytesByLen.
        int areaNameLen = areaInfo.getAreaNameLen();
        buf.writeShort(areaNameLen);//区域名称长度
        buf.writeBytes(CoderUtil.GBKStringToBytesByLen(areaInfo.getAreaName(), areaNameLen));//区域名称
    }
}
