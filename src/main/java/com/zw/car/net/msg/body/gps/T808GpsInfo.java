package com.zw.car.net.msg.body.gps;

import com.zw.car.net.msg.MessagePart;
import com.zw.car.net.msg.body.monitor.DriverMonitorInfo;
import com.zw.car.net.msg.body.monitor.ForwardMonitorInfo;
import com.zw.car.net.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * 0x0200 位置信息汇报
 * Also the location body inside 0x0201, 0x0500 and 0x0704.
 */
public class T808GpsInfo implements MessagePart {
    /**
     * 报警标志 DWORD
     */
    private int alarm = 0;
    /**
     * 状态 DWORD
     */
    private int status = 0;
    /**
     * 纬度 DWORD, degrees * 10^6
     */
    private int latitude = 0;
    /**
     * 经度 DWORD, degrees * 10^6
     */
    private int longitude = 0;
    /**
     * 高程 WORD, m
     */
    private int altitude = 0;
    /**
     * 速度 WORD, 0.1 km/h
     */
    private int speed = 0;
    /**
     * 方向 WORD, 0-359
     */
    private int direction = 0;
    /**
     * 时间 BCD[6] yyMMddHHmmss
     */
    private String time = "";
    /**
     * 附加信息 0x01 里程 DWORD, 0.1 km
     */
    private int mileage = 0;
    /**
     * 附加信息 0x31 GNSS 定位卫星数 BYTE
     */
    private int satellites = 0;

    /**
     * Sub-package ids to re-send; null sends every package.
     */
    private int[] pkgIds;

    /**
     * 附加信息 0x64 高级驾驶辅助系统报警
     */
    private boolean ADAS = false;
    private ForwardMonitorInfo forwardInfo;
    /**
     * 附加信息 0x65 驾驶员状态监测系统报警
     */
    private boolean dms = false;
    private DriverMonitorInfo driverMonitorInfo;

    public int getAlarm() {
        return alarm;
    }

    public void setAlarm(int alarm) {
        this.alarm = alarm;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getLatitude() {
        return latitude;
    }

    public void setLatitude(int latitude) {
        this.latitude = latitude;
    }

    public int getLongitude() {
        return longitude;
    }

    public void setLongitude(int longitude) {
        this.longitude = longitude;
    }

    public int getAltitude() {
        return altitude;
    }

    public void setAltitude(int altitude) {
        this.altitude = altitude;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getMileage() {
        return mileage;
    }

    public void setMileage(int mileage) {
        this.mileage = mileage;
    }

    public int getSatellites() {
        return satellites;
    }

    public void setSatellites(int satellites) {
        this.satellites = satellites;
    }

    public void setPkgIds(int[] pkgIds) {
        this.pkgIds = pkgIds;
    }

    @Override
    public int[] getPkgIds() {
        return pkgIds;
    }

    public void setADAS(boolean ADAS) {
        this.ADAS = ADAS;
    }

    public void setDms(boolean dms) {
        this.dms = dms;
    }

    public void setForwardInfo(ForwardMonitorInfo forwardInfo) {
        this.forwardInfo = forwardInfo;
    }

    public void setDriverMonitorInfo(DriverMonitorInfo driverMonitorInfo) {
        this.driverMonitorInfo = driverMonitorInfo;
    }

    /**
     * 28-byte basic part, then the extra items (id BYTE, length BYTE, value):
     * 0x01 mileage, 0x31 satellites, and 0x64 / 0x65 when an ADAS / DMS alarm is attached.
     */
    @Override
    public void encode(ByteBuf buf) {
        buf.writeInt(alarm);
        buf.writeInt(status);
        buf.writeInt(latitude);
        buf.writeInt(longitude);
        buf.writeShort(altitude);
        buf.writeShort(speed);
        buf.writeShort(direction);
        buf.writeBytes(CoderUtil.stringToBcd(time, 6));

        // 里程
        buf.writeByte(0x01);
        buf.writeByte(4);
        buf.writeInt(mileage);
        // 卫星数
        buf.writeByte(0x31);
        buf.writeByte(1);
        buf.writeByte(satellites);

        if (ADAS && forwardInfo != null) {
            writeExtraItem(buf, 0x64, forwardInfo);
        }
        if (dms && driverMonitorInfo != null) {
            writeExtraItem(buf, 0x65, driverMonitorInfo);
        }
    }

    // The length byte is filled in after the item has been written.
    private void writeExtraItem(ByteBuf buf, int id, MessagePart item) {
        buf.writeByte(id);
        int lenIndex = buf.writerIndex();
        buf.writeByte(0);
        item.encode(buf);
        buf.setByte(lenIndex, buf.writerIndex() - lenIndex - 1);
    }
}
