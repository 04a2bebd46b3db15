/*
 * Holds speed, fatigue-driving and volume thresholds in a fixed layout with no tags: 4 shorts and
 * 5 ints, 28 bytes in all, big-endian. decode and encode walk the fields in the same order, so a
 * change to one must be mirrored in the other.
 */
package com.zw.car.net.msg.body.carconfig;

import com.zw.car.net.msg.MessagePart;

import io.netty.buffer.ByteBuf;

/**
 * No field has an initializer, so a new instance encodes 28 zero bytes until setters or decode
 * fill it.
 */
public class T808AlarmInfo implements MessagePart {
    // 超速判别偏差值
    private int overSpeedDValue;
    // 最高速度限制
    private int highestSpeed;
    // 超速判别时长
    private int overSpeedThreshold;
    // 疲劳驾驶偏差值
    private int fatigueDValue;
    // 疲驾驶连续驾时间
    private int fatigueDriveTime;
    // 每天最大驾驶时长
    private int totalDriveDurationThreshold;
    // 每天最小休息时长
    private int totalMinRestThreshold;
    // 音量
    private int volume;
    // 最大音量
    private int maxVolume;

    public int getOverSpeedDValue() {
        return overSpeedDValue;
    }

    public void setOverSpeedDValue(int overSpeedDValue) {
        this.overSpeedDValue = overSpeedDValue;
    }

    public int getHighestSpeed() {
        return highestSpeed;
    }

    public void setHighestSpeed(int highestSpeed) {
        this.highestSpeed = highestSpeed;
    }

    public int getOverSpeedThreshold() {
        return overSpeedThreshold;
    }

    public void setOverSpeedThreshold(int overSpeedThreshold) {
        this.overSpeedThreshold = overSpeedThreshold;
    }

    public int getFatigueDValue() {
        return fatigueDValue;
    }

    public void setFatigueDValue(int fatigueDValue) {
        this.fatigueDValue = fatigueDValue;
    }

    public int getFatigueDriveTime() {
        return fatigueDriveTime;
    }

    public void setFatigueDriveTime(int fatigueDriveTime) {
        this.fatigueDriveTime = fatigueDriveTime;
    }

    public int getTotalDriveDurationThreshold() {
        return totalDriveDurationThreshold;
    }

    public void setTotalDriveDurationThreshold(int totalDriveDurationThreshold) {
        this.totalDriveDurationThreshold = totalDriveDurationThreshold;
    }

    public int getTotalMinRestThreshold() {
        return totalMinRestThreshold;
    }

    public void setTotalMinRestThreshold(int totalMinRestThreshold) {
        this.totalMinRestThreshold = totalMinRestThreshold;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getMaxVolume() {
        return maxVolume;
    }

    public void setMaxVolume(int maxVolume) {
        this.maxVolume = maxVolume;
    }

    @Override
    public void decode(ByteBuf in) {
        // readShort and readInt sign-extend, so a wire short of 0xFFFF becomes -1, and ints above
        // 2147483647 come back negative.
        this.overSpeedDValue = in.readShort();
        this.highestSpeed = in.readInt();
        this.overSpeedThreshold = in.readInt();
        this.fatigueDValue = in.readShort();
        this.fatigueDriveTime = in.readInt();
        this.totalDriveDurationThreshold = in.readInt();
        this.totalMinRestThreshold = in.readInt();
        this.volume = in.readShort();
        // If fewer than 28 bytes are readable, Netty throws IndexOutOfBoundsException partway
        // through, and the fields assigned before that point keep their new values.
        this.maxVolume = in.readShort();

    }

    @Override
    public void encode(ByteBuf out) {
        // writeShort keeps the low 16 bits, so a field holding 65535 and one holding -1 write the
        // same two bytes, and both decode as -1.
        out.writeShort(this.overSpeedDValue);
        out.writeInt(this.highestSpeed);
        out.writeInt(this.overSpeedThreshold);
        out.writeShort(this.fatigueDValue);
        out.writeInt(this.fatigueDriveTime);
        out.writeInt(this.totalDriveDurationThreshold);
        out.writeInt(this.totalMinRestThreshold);
        out.writeShort(this.volume);
        out.writeShort(this.maxVolume);
    }
}
