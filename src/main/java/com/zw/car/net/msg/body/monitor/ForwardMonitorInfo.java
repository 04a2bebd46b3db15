/*
 * Holds one forward-collision and lane alarm record, writes it into a Netty buffer, and derives
 * several values from the bits of alarmType. encode writes the id and the type as 4-byte ints,
 * then six single bytes (level, front speed, front distance, road sign type, road sign data and
 * attachment count), then the one attachment. encode writes the raw fields, not what the getters
 * derive. The level, speed, distance and road-sign-type getters test bits of alarmType through
 * CoderUtil.getValueAtPosition, so their results depend on alarmType being set first.
 */
package com.zw.car.net.msg.body.monitor;

import com.zw.car.net.msg.MessagePart;
import com.zw.car.net.msg.body.annexupload.AlarmAnnexFlag;
import com.zw.car.net.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

public class ForwardMonitorInfo implements MessagePart {
	/**
	 * 报警/事件ID DWORD WORD Bit.0-单次有效
	 */
	private int alarmId;
	/**
	 * 报警/事件类型 DWORD WORD Bit.0-5 前向碰撞 Bit.6-7 车道偏离
	 */
	private int alarmType = 0;
	/**
	 * 报警/事件等级 2 WORD 00-1级 01-2级 10-3级
	 */
	private int alarmLevel = 0;
	/**
	 * 前车车速 1 BYTE km/h
	 */
	private int frontCarSpeed = 0;
	/**
	 * 前车距车距离 1 BYTE m
	 */
	private int frontCarDistance = 0;
	/**
	 * 前车类型 1 BYTE 1-白车 2-黄车 3-摩托车 4-其他
	 */
	private int roadSignType = 0;
	/**
	 * 道路标识数据 1 BYTE 道路标志类型为 1~2 时，该字段 0-未识别 >0-限速数值 道路标志类型为 3~4，00-未识别 01-正在提示 FF-无该状态字段
	 */
	private int roadSignData = 0;
	/**
	 * 附件个数 1 BYTE附件个数 警报/事件的相关的附件个数
	 */
	private int alarmMediaCount;
	/**
	 * 附件信息 44 AnnexFlag 见 AnnexFlag
	 */
	private AlarmAnnexFlag annexFlagInfo;

	public AlarmAnnexFlag getAnnexFlagInfo() {
		return annexFlagInfo;
	}

	public void setAnnexFlagInfo(AlarmAnnexFlag annexFlagInfo) {
		this.annexFlagInfo = annexFlagInfo;
	}

	public int getAlarmId() {
		return alarmId;
	}

	public void setAlarmId(int alarmId) {
		this.alarmId = alarmId;
	}

	public int getAlarmType() {
		return alarmType;
	}

	public void setAlarmType(int alarmType) {
		this.alarmType = alarmType;
	}

	public void setAlarmLevel(int alarmLevel) {
		this.alarmLevel = alarmLevel;
	}

	public void setFrontCarSpeed(int frontCarSpeed) {
		this.frontCarSpeed = frontCarSpeed;
	}

	public void setFrontCarDistance(int frontCarDistance) {
		this.frontCarDistance = frontCarDistance;
	}

	public void setRoadSignType(int roadSignType) {
		this.roadSignType = roadSignType;
	}

	public void setRoadSignData(int roadSignData) {
		this.roadSignData = roadSignData;
	}

	public int getAlarmMediaCount() {
		return alarmMediaCount;
	}

	public void setAlarmMediaCount(int alarmMediaCount) {
		this.alarmMediaCount = alarmMediaCount;
	}

	public void encode(ByteBuf buf) {
		buf.writeInt(alarmId);
		buf.writeInt(alarmType);
		buf.writeByte(alarmLevel);
		buf.writeByte(frontCarSpeed);
		buf.writeByte(frontCarDistance);
		buf.writeByte(roadSignType);
		buf.writeByte(roadSignData);
		buf.writeByte(alarmMediaCount);
		// annexFlagInfo must be set before encode is called, because it is written right after the
		// count byte.
		annexFlagInfo.encode(buf);
	}

	/**
	 * Each given bit is passed through CoderUtil.getHigh2Position, and the result replaces
	 * alarmType. Only the last bit's result remains, and with no arguments alarmType is returned
	 * unchanged.
	 */
	public int getAlarmType(int... bits) {
		for (int bit : bits) {
			alarmType = CoderUtil.getHigh2Position(bit);
		}
		return alarmType;
	}

	/**
	 * Ignores the stored alarmLevel and returns 3 once any of bits 0–5 or 7–9 of alarmType is 1,
	 * otherwise 0. For example, 0x40 (only bit 6) gives 0 and 0x100 (bit 8) gives 3.
	 */
	public int getAlarmLevel() {
		int[] bits = new int[] { 0, 1, 2, 3, 4, 5, 7, 8, 9 };
		for (int bit : bits) {

			if (CoderUtil.getValueAtPosition(alarmType, bit) == 1) {
				return 3;
			}
		}
		return 0;
	}

	// 取车速的状态
	public int getFrontCarSpeed() {
		// Speed is reported only when bit 0 or bit 3 is set; for example, alarmType 0x10 (bit 4)
		// yields 0.
		int[] bits = new int[] { 0, 3 };
		for (int bit : bits) {

			if (CoderUtil.getValueAtPosition(alarmType, bit) == 1) {
				return frontCarSpeed;
			}
		}
		return 0;
	}

	// 取车距车的状态
	public int getFrontCarDistance() {
		// Bit 4 also reports the distance here, so alarmType 0x10 gives the distance but a speed
		// of 0.
		int[] bits = new int[] { 0, 3, 4 };
		for (int bit : bits) {

			if (CoderUtil.getValueAtPosition(alarmType, bit) == 1) {
				return frontCarDistance;
			}
		}
		return 0;
	}

	// 取白车黄车的状态
	public int getRoadSignType() {
		// Returns 1 when bit 6 is set, 2 when bit 17 is set, otherwise the stored roadSignType.
		int[] bits = new int[] { 6 };
		for (int bit : bits) {

			if (CoderUtil.getValueAtPosition(alarmType, bit) == 1) {
				return 1;
			}
		}
		if (CoderUtil.getValueAtPosition(alarmType, 17) == 1) {
			return 2;
		}
		return roadSignType;
	}

	/**
	 * Returns 0 whatever roadSignData holds, while encode still writes the stored field.
	 */
	public float getRoadSignData() {
		return 0;
	}

}
