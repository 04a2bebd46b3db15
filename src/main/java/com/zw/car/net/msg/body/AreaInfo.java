/*
 * Plain holder for the fields an area-setting message shares. CircleAreaSettingInfo fills it
 * during decode and reads it back during encode. That codec fixes the wire widths: 1-byte setting
 * property and count, 4-byte ID, 2-byte property and speeds, 1-byte over-speed duration, 6-byte
 * BCD start and end times, 2-byte name length, then the GBK name.
 */
package com.zw.car.net.msg.body;

public class AreaInfo {

	/**
	 * Written as a single byte, so only its low 8 bits survive encoding.
	 */
	private int settingProperty;

	private int areaNum;

	private int areaId;

	/**
	 * Filled by a signed readShort, so wire values of 0x8000 and above arrive negative.
	 */
	private int areaProperty;

	// 开始时间
	private String startTime;

	// 结束时间
	private String endTime;

	// 最高速度
	private int highestSpeed;

	// 超速持续时间
	private int overSpeedDuration;

	// 夜间最高速度
	private int nightHighestSpeed;

	// 区域名称长度
	private int areaNameLen;

	// 区域名字
	private String areaName;

	public int getSettingProperty() {
		return settingProperty;
	}

	public void setSettingProperty(int settingProperty) {
		this.settingProperty = settingProperty;
	}

	public int getAreaNum() {
		return areaNum;
	}

	public void setAreaNum(int areaNum) {
		this.areaNum = areaNum;
	}

	public int getAreaId() {
		return areaId;
	}

	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}

	public int getAreaProperty() {
		return areaProperty;
	}

	public void setAreaProperty(int areaProperty) {
		this.areaProperty = areaProperty;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public int getHighestSpeed() {
		return highestSpeed;
	}

	public void setHighestSpeed(int highestSpeed) {
		this.highestSpeed = highestSpeed;
	}

	public int getOverSpeedDuration() {
		return overSpeedDuration;
	}

	public void setOverSpeedDuration(int overSpeedDuration) {
		this.overSpeedDuration = overSpeedDuration;
	}

	public int getNightHighestSpeed() {
		return nightHighestSpeed;
	}

	public void setNightHighestSpeed(int nightHighestSpeed) {
		this.nightHighestSpeed = nightHighestSpeed;
	}

	public int getAreaNameLen() {
		return areaNameLen;
	}

	/**
	 * Must equal the GBK byte count of areaName, because the encoder writes this number as the
	 * length prefix and also passes it as the name's byte count.
	 */
	public void setAreaNameLen(int areaNameLen) {
		this.areaNameLen = areaNameLen;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

}
