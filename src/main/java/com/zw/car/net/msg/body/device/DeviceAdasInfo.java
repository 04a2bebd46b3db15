package com.zw.car.net.msg.body.device;

import com.zw.car.net.msg.DeviceMessagePart;
import com.zw.car.net.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

/**
 * ADAS alarm upload (0x36 from device 0x64): 32 fixed bytes, then mediaFileNum media entries of 5
 * bytes each.
 */
public class DeviceAdasInfo implements DeviceMessagePart {
    // 报警/事件类型: 01 前向碰撞 02 车道偏离 03 车距过近 04 行人碰撞 05 频繁变道 06 道路标识超限 07 障碍物 10h 道路标志识别 11h 主动抓拍
    private int alarmType;
    // 前车车速 km/h
    private int frontCarSpeed;
    // 前车/行人距离
    private int frontCarDistance;
    // 偏离类型 01 左侧偏离 02 右侧偏离
    private int deviateType;
    // 道路标志识别类型
    private int roadSignType;
    // 道路标志识别数据
    private int roadSignData;
    // 纬度/经度，度 x 10^6
    private int latitude;
    private int longitude;
    // 报警时间 YYMMDDhhmmss
    private String date;
    // 多媒体信息个数
    private int mediaFileNum;
    private List<DeviceAlarmAnnexInfo> annexList = new ArrayList<>();

    public int getAlarmType() {
        return alarmType;
    }

    public int getFrontCarSpeed() {
        return frontCarSpeed;
    }

    public int getFrontCarDistance() {
        return frontCarDistance;
    }

    public int getDeviateType() {
        return deviateType;
    }

    public int getRoadSignType() {
        return roadSignType;
    }

    public int getRoadSignData() {
        return roadSignData;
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

    public int getMediaFileNum() {
        return mediaFileNum;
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
        frontCarSpeed = in.readUnsignedByte();
        frontCarDistance = in.readUnsignedByte();
        deviateType = in.readUnsignedByte();
        roadSignType = in.readUnsignedByte();
        roadSignData = in.readUnsignedByte();
        // 车速 BYTE, 高程 WORD
        in.skipBytes(3);
        latitude = in.readInt();
        longitude = in.readInt();
        date = CoderUtil.getBCDDate(in, 6);
        // 车辆状态 WORD
        in.skipBytes(2);
        mediaFileNum = in.readUnsignedByte();
        for (int i = 0; i < mediaFileNum; i++) {
            DeviceAlarmAnnexInfo annexInfo = new DeviceAlarmAnnexInfo();
            annexInfo.decode(in);
            annexList.add(annexInfo);
        }
    }
}
