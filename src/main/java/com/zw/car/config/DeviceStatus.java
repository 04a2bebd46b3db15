/*
 * Process-wide status record kept as the single INSTANCE of an enum, so every caller reads and
 * writes the same position, speed, time, satellite, GPS and retry values. A second group holds six
 * threshold values with built-in defaults, which setTerminalParams overwrites from a
 * TerminalParamEntity. The entity itself is held separately: it is stored through setParamEntity,
 * or created empty on demand by getParamEntity.
 */
package com.zw.car.config;

import com.zw.car.db.entity.TerminalParamEntity;

public enum DeviceStatus {
    INSTANCE;

    /**
     * The position fields are boxed and start at zero. Their setters accept null, after which the
     * matching getters return null.
     */
    private Long longitude = 0L;
    private Long latitude = 0L;
    private Integer altitude = 0;
    private Integer angle = 0;
    private Integer speed = 0;
    /**
     * Starts as eight zero characters until setTime stores a value.
     */
    private String time = "00000000";
    private Integer satellites = 0;
    private Boolean gpsEnabled = false;

    private TerminalParamEntity paramEntity;

    private Integer retry = 0;

    /**
     * Built-in defaults for the six thresholds. They hold until setTerminalParams copies values
     * from an entity.
     */
    private int highestSpeed = 120;

    private int driveWarnDValue = 50;

    private long continuousDriveTime = 14400;

    private long grandTotalTime = 28800;

    private long minRestTime = 1200;

    private int fatigueWarnDValue = 1800;


    public Long getLongitude() {
        return longitude;
    }

    public void setLongitude(Long longitude) {
        this.longitude = longitude;
    }

    public Long getLatitude() {
        return latitude;
    }

    public void setLatitude(Long latitude) {
        this.latitude = latitude;
    }

    public Integer getAltitude() {
        return altitude;
    }

    public void setAltitude(Integer altitude) {
        this.altitude = altitude;
    }

    public Integer getAngle() {
        return angle;
    }

    public void setAngle(Integer angle) {
        this.angle = angle;
    }

    public Integer getSpeed() {
        return speed;
    }

    public void setSpeed(Integer speed) {
        this.speed = speed;
    }

    public String getTime() {
        return time;
    }


    public void setTime(String time) {
        this.time = time;
    }

    public Integer getSatellites() {
        return satellites;
    }

    public void setSatellites(Integer satellites) {
        this.satellites = satellites;
    }

    /**
     * Returns the same field as getGpsEnabled.
     */
    public Boolean isGpsEnabled() {
        return gpsEnabled;
    }

    public void setGpsEnabled(Boolean gpsEnabled) {
        this.gpsEnabled = gpsEnabled;
    }

    public Boolean getGpsEnabled() {
        return gpsEnabled;
    }

    public Integer getRetry() {
        return retry;
    }

    public void setRetry(Integer retry) {
        this.retry = retry;
    }

    public int getHighestSpeed() {
        return highestSpeed;
    }

    public void setHighestSpeed(int highestSpeed) {
        this.highestSpeed = highestSpeed;
    }

    public int getDriveWarnDValue() {
        return driveWarnDValue;
    }

    public void setDriveWarnDValue(int driveWarnDValue) {
        this.driveWarnDValue = driveWarnDValue;
    }

    public long getContinuousDriveTime() {
        return continuousDriveTime;
    }

    public void setContinuousDriveTime(long continuousDriveTime) {
        this.continuousDriveTime = continuousDriveTime;
    }

    public long getGrandTotalTime() {
        return grandTotalTime;
    }

    public void setGrandTotalTime(long grandTotalTime) {
        this.grandTotalTime = grandTotalTime;
    }

    public long getMinRestTime() {
        return minRestTime;
    }

    public void setMinRestTime(long minRestTime) {
        this.minRestTime = minRestTime;
    }

    public int getFatigueWarnDValue() {
        return fatigueWarnDValue;
    }

    public void setFatigueWarnDValue(int fatigueWarnDValue) {
        this.fatigueWarnDValue = fatigueWarnDValue;
    }

    public TerminalParamEntity getParamEntity() {
        // Creates an empty entity whenever the field is null, including after
        // setParamEntity(null), so this never returns null.
        if(paramEntity == null){
            paramEntity = new TerminalParamEntity();
        }
        return paramEntity;
    }

    public void setParamEntity(TerminalParamEntity paramEntity) {
        this.paramEntity = paramEntity;
    }

    /**
     * Copies only the six threshold values. The entity is not stored, so getParamEntity still
     * returns the earlier one. A null entity leaves every value unchanged.
     */
    public void setTerminalParams(TerminalParamEntity entity) {
        if(entity != null){
            setHighestSpeed(entity.getHighestSpeed());
            setDriveWarnDValue(entity.getDriveWarnDValue());
            setContinuousDriveTime(entity.getContinuousDriveTime());
            setGrandTotalTime(entity.getGrandTotalTime());
            setMinRestTime(entity.getMinRestTime());
            setFatigueWarnDValue(entity.getFatigueWarnDValue());
        }
    }
}
