/*
 * Converts a route-setting record between wire bytes and fields. The record is a route header, a
 * count, one inflection-point and road-segment record, then a length-prefixed GBK route name.
 * decode and encode use the same order and widths: 49 fixed bytes plus the name. The class has no
 * setters, so encode writes what the last decode stored, or zeros and nulls on a fresh object.
 */
package com.zw.car.net.msg.body;

import com.zw.car.net.msg.MessagePart;
import com.zw.car.net.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

public class RouteSettingInfo implements MessagePart {
    private int routeId;//路线ID
    private int routeProperty;//路线属性
    private String startTime;//开始时间
    private String endTime;//结束时间

    private int routeInpNum;//路线拐点个数
    private int inpId; // 拐点 ID
    private int inpLatitude; // 拐点纬度
    private int inpLongitude; // 拐点经度
    private int roadId; // 路段 ID
    private int roadWidth; // 道路宽度
    private int roadProperty; //路段属性
    private int roadDriveLongThreshold; // 路段行驶过长阈值
    private int roadUnderRunThreshold;  //路段行驶不足阈值
    private int roadHighestSpeed; // 路段最高速度
    private int roadOverSpeedDuration; //路段超速持续时间
    private int roadNightHighestSpeed;//路段夜间最高速度


    private int routeNameLen;//路线名称长度
    private String routeName;


    @Override
    public void decode(ByteBuf input) {
        routeId = input.readInt();
        routeProperty = input.readShort();
        startTime = CoderUtil.getBCDDate(input, 6);
        endTime = CoderUtil.getBCDDate(input, 6);
        routeInpNum = input.readShort();
        // On the wire, the road-segment id sits between the point id and the point's latitude,
        // unlike the field declaration order; encode repeats this order.
        inpId = input.readInt();
        roadId = input.readInt();
        inpLatitude = input.readInt();
        inpLongitude = input.readInt();
        // Width, segment property and overspeed duration are single bytes, while the two
        // thresholds and the two speeds take two bytes each.
        roadWidth = CoderUtil.getByte(input);
        roadProperty = CoderUtil.getByte(input);
        roadDriveLongThreshold = input.readShort();
        roadUnderRunThreshold = input.readShort();
        roadHighestSpeed = input.readShort();
        roadOverSpeedDuration = CoderUtil.getByte(input);
        roadNightHighestSpeed = input.readShort();
        // The stored name length decides how many bytes of GBK text are read, and encode writes
        // that same stored length back.
        routeNameLen = input.readShort();
        routeName = CoderUtil.getGBKString(input,routeNameLen);
    }

    @Override
    public void encode(ByteBuf output) {
        output.writeInt(routeId);
        output.writeShort(routeProperty);
        output.writeBytes(CoderUtil.stringToBcd(startTime,6));
        output.writeBytes(CoderUtil.stringToBcd(endTime,6));
        output.writeShort(routeInpNum);
        output.writeInt(inpId);
        output.writeInt(roadId);
        output.writeInt(inpLatitude);
        output.writeInt(inpLongitude);
        output.writeByte(roadWidth);
        output.writeByte(roadProperty);
        output.writeShort(roadDriveLongThreshold);
        output.writeShort(roadUnderRunThreshold);
        output.writeShort(roadHighestSpeed);
        output.writeByte(roadOverSpeedDuration);
        output.writeShort(roadNightHighestSpeed);
        output.writeShort(routeNameLen);
        output.writeBytes(CoderUtil.GBKStringToBytesByLen(routeName,routeNameLen));
    }
}
