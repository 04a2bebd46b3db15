/*
 * Plain holder of int and float settings: is*Enable flags, *Time values, score, distance and speed
 * thresholds, sensitivities and x/y offsets. It has no encode or decode logic, and only lowLevel
 * has a getter and setter.
 */
package com.zw.car.net.msg.body;

public class AdasInfo {

	private int isFcwEnable;
	private int isLdwEnable;
	private int isDfwEnable;
	private int isPedEnable;
	private float yawnMouthTime;
	private float yawnTime;
	private float eyeCloseTime;
	private float faceLostTime;
	private float callPhoneTime;
	private float sunglassesTime;
	private float postureTime;
	private float cameraHitTime;
	private float seatbeltTime;
	private float drinkTime;
	private float callOpenMouthTime;
	private float handoffTime;
	private float faceCalibrationTime;

	private float smokeTime;
	private float smokeOpenMouthTime;
	// 车道偏离报警距离阈值(米)
	private float ldwDisThresh;
	// 前向碰撞报警时间
	private float fcwTtcThresh;
	// 行人碰撞报警前向车距阈值
	private float pedHeadwayThresh;
	// 标定状态
	private int isCalibCredible;
	// 接打电话检测得分阈值
	private float callDetScoreThresh;
	// 吸烟检测得分阈值
	private float smokeDetScoreThresh;
	// 安全带检测得分阈值
	private float beltDetScoreThresh;
	// 前向车距阈值
	private float fcwHeadwayThresh;
	// X轴校正值
	private float x;
	// y轴校正值
	private float y;
	/**
	 * Starts at -1, while the other float fields start at 0.0, until setLowLevel replaces it.
	 */
	private float lowLevel = -1;
	// 车道偏离报警车速阈值
	private int ldwMinVelocity;
	// 前向碰撞报警车速阈值
	private int fcwMinVelocity;
	// 行人碰撞报警车速阈值
	private int pedMinVelocity;
	// 疲劳驾驶检测车速阈值
	private int dfwMinVelocity = 10;
	// 车道偏离报警灵敏度
	private int ldwSensitivity;
	// 前向碰撞报警灵敏度
	private int fcwSensitivity;
	// 行人碰撞报警灵敏度
	private int pedSensitivity;
	// 疲劳驾驶检测灵敏度
	private int dfwSensitivity;

	public float getLowLevel() {
		return lowLevel;
	}

	public void setLowLevel(float lowLevel) {
		this.lowLevel = lowLevel;
	}

}
