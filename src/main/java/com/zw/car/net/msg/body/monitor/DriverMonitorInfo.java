/*
 * Holds one driver-monitoring alarm record and writes it into a Netty buffer. Callers fill the
 * fields through the setters, add attachments through getAnnexList, and then call encode. encode
 * writes the id and the type as 4-byte ints, then the level, the fatigue degree and the attachment
 * count as single bytes, then each attachment in list order. The attachment count is written as
 * stored and is not taken from the list size, so callers must keep the two in step.
 */
package com.zw.car.net.msg.body.monitor;

import com.zw.car.net.msg.MessagePart;
import com.zw.car.net.msg.body.annexupload.AlarmAnnexFlag;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

public class DriverMonitorInfo implements MessagePart {
	/**
	 * 报警/事件ID DWORD WORD Bit.0-单次有效
	 */
	private int alarmId;
	/**
	 * 报警/事件类型 DWORD WORD Bit.0-2 驾驶员异常 Bit.4-疲劳
	 */
	private int alarmType = 0;
	/**
	 * 报警/事件等级 2 WORD 00-1级 01-2级 10-3级
	 */
	private int alarmLevel = 0;
	/**
	 * 疲劳程度 1 BYTE 1-100 数值越大，疲劳程度越高
	 */
	private int fatigueDegree = 0;
	/**
	 * 附件个数 1 BYTE附件个数 警报/事件的相关的附件个数
	 */
	private int alarmMediaCount;
	/**
	 * 信息附件(1..n) 44 AnnexFlag 见 AnnexFlag
	 */
	private AlarmAnnexFlag annexFlagInfo;

	/**
	 * Attachments written by encode. The list is created empty on the first getAnnexList call, so
	 * if it is never fetched or set it stays null and encode writes no attachments.
	 */
	private List<AlarmAnnexFlag> annexList;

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

	public int getAlarmLevel() {
		return alarmLevel;
	}

	public void setAlarmLevel(int alarmLevel) {
		this.alarmLevel = alarmLevel;
	}

	public int getFatigueDegree() {
		return fatigueDegree;
	}

	public void setFatigueDegree(int fatigueDegree) {
		this.fatigueDegree = fatigueDegree;
	}

	public int getAlarmMediaCount() {
		return alarmMediaCount;
	}

	public void setAlarmMediaCount(int alarmMediaCount) {
		this.alarmMediaCount = alarmMediaCount;
	}

	public AlarmAnnexFlag getAnnexFlagInfo() {
		return annexFlagInfo;
	}

	public void setAnnexFlagInfo(AlarmAnnexFlag annexFlagInfo) {
		this.annexFlagInfo = annexFlagInfo;
	}

	public List<AlarmAnnexFlag> getAnnexList() {
		if(annexList == null) {
			annexList = new ArrayList<AlarmAnnexFlag>();
		}
		return annexList;
	}

	public void setAnnexList(List<AlarmAnnexFlag> annexList) {
		this.annexList = annexList;
	}

	public void encode(ByteBuf buf) {
		buf.writeInt(alarmId);
		buf.writeInt(alarmType);
		buf.writeByte(alarmLevel);
		buf.writeByte(fatigueDegree);
		// Netty's writeByte keeps only the low 8 bits, so a count above 255 wraps; for example,
		// 300 is written as 44.
		buf.writeByte(alarmMediaCount);
		if(annexList != null) {
			for (AlarmAnnexFlag alarmAnnexFlag : annexList) {
				alarmAnnexFlag.encode(buf);
			}
		}
	}
}
