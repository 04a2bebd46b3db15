package com.zw.car.db.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One stored position report (0x0200 body fields). Rows are kept for batch and re-upload; msgSN is
 * the serial of the message that carried it.
 */
@Entity
public class GPSEntity {
    /**
     * Left at 0 on insert, so SQLite assigns the next key.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private int msgSN;          // message serial number
    private String mobile;      // terminal phone number of the report
    private int alarm;          // alarm flags
    private int status;         // status flags
    private int latitude;       // 1e-6 degree
    private int longitude;      // 1e-6 degree
    private int altitude;       // metres
    private int speed;          // 1/10 km/h
    private int direction;      // 0-359 degrees
    private String time;        // BCD time yyMMddHHmmss
    private int mileage;        // 1/10 km
    private int satellites;
    private boolean isNeedReUpload;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMsgSN() {
        return msgSN;
    }

    public void setMsgSN(int msgSN) {
        this.msgSN = msgSN;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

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

    public boolean isNeedReUpload() {
        return isNeedReUpload;
    }

    public void setNeedReUpload(boolean needReUpload) {
        isNeedReUpload = needReUpload;
    }
}
