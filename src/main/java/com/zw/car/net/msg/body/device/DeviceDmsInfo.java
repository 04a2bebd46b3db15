package com.zw.car.net.msg.body.device;

import com.zw.car.net.msg.DeviceMessagePart;
import com.zw.car.net.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

/**
 * DMS alarm upload (0x36 from device 0x65): 32 fixed bytes, then mediaCount media entries of 5
 * bytes each.
 */
public class DeviceDmsInfo implements DeviceMessagePart {
    // 报警/事件类型: 01 疲劳驾驶 02 接打电话 03 抽烟 04 分神驾驶 05 驾驶员异常 10h 自动抓拍 11h 驾驶员变更
    private int alarmType;
    // 疲劳程度
    private int fatigueDegree;
    // 纬度/经度，度 x 10^6
    private int latitude;
    private int longitude;
    // 报警时间 YYMMDDhhmmss
    private String date;
    // 多媒体信息个数
    private int mediaCount;
    private List<DeviceAlarmAnnexInfo> annexList = new ArrayList<>();

    public int getAlarmType() {
        return alarmType;
    }

    public int getFatigueDegree() {
        return fatigueDegree;
    }

    public int getLatitude() {
        return latitude;
    }

    public int getLongitude() {
        return longitude;
    }

    public String getDate() {
        return date;
    }

    public int getMediaCount() {
        return mediaCount;
    }

    public List<DeviceAlarmAnnexInfo> getAnnexList() {
        return annexList;
    }

    @Override
    public void decode(ByteBuf in) {
        // 报警ID DWORD, 标志状态 BYTE
        in.skipBytes(5);
        alarmType = in.readUnsignedByte();
        // 报警级别
        in.skipBytes(1);
        fatigueDegree = in.readUnsignedByte();
        // 预留 BYTE[4], 车速 BYTE, 高程 WORD
        in.skipBytes(7);
        latitude = in.readInt();
        longitude = in.readInt();
        date = CoderUtil.getBCDDate(in, 6);
        // 车辆状态 WORD
        in.skipBytes(2);
        mediaCount = in.readUnsignedByte();
        for (int i = 0; i < mediaCount; i++) {
            DeviceAlarmAnnexInfo annexInfo = new DeviceAlarmAnnexInfo();
            annexInfo.decode(in);
            annexList.add(annexInfo);
        }
    }
}
