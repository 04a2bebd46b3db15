package com.zw.car.net.msg.body.device;

import com.zw.car.net.msg.DeviceMessagePart;
import com.zw.car.net.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * Vehicle realtime data (0x31) sent to the device, 26 bytes.
 */
public class DeviceRealtimeStateInfo implements DeviceMessagePart {
    // 车速 km/h
    private int speed;
    // 里程 0.1km
    private int mileage;
    // 海拔 m
    private int altitude;
    // 纬度/经度，度 x 10^6
    private int latitude;
    private int longitude;
    // 日期时间
    private String date;
    // 车辆状态 bit0 ACC bit10 定位
    private int carState;

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setMileage(int mileage) {
        this.mileage = mileage;
    }

    public void setAltitude(int altitude) {
        this.altitude = altitude;
    }

    public void setLatitude(int latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(int longitude) {
        this.longitude = longitude;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setCarState(int carState) {
        this.carState = carState;
    }

    @Override
    public void encode(ByteBuf out) {
        out.writeByte(speed);
        // 预留
        out.writeByte(0);
        out.writeInt(mileage);
        // 预留
        out.writeShort(0);
        out.writeShort(altitude);
        out.writeInt(latitude);
        out.writeInt(longitude);
        // BCD[6] YYMMDDhhmmss: any separators in the date string are dropped.
        out.writeBytes(CoderUtil.stringToBcd(date.replaceAll("\\D", ""), 6));
        out.writeShort(carState);
    }
}
