/*
 * Holds the alarm identification block that attachment messages carry, and moves it between its
 * fields and a Netty ByteBuf. decode and encode handle the same six fields in the same order: BCD
 * mobile, word flag, BCD time, then three single bytes. This lets a block read from one message be
 * written unchanged into another.
 */
package com.zw.car.net.msg.body.annexupload;

import com.zw.car.net.msg.MessagePart;
import com.zw.car.net.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * 报警附件标识信息
 *
 */
public class AlarmAnnexFlag implements MessagePart {
	private String mobile;//终端手机号 byte[] 10
	private int alarmFlag;//报警标识号 word 2
	private String alarmTime;//报警发生时间 byte[] 6
	private int annexCount;//附件数量 byte
	private int alarmNo;//1 BYTE
	private int retain;//保留 1 BYTE
	public AlarmAnnexFlag(){}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public int getAlarmFlag() {
		return alarmFlag;
	}
	public void setAlarmFlag(int alarmFlag) {
		this.alarmFlag = alarmFlag;
	}
	public String getAlarmTime() {
		return alarmTime;
	}
	public void setAlarmTime(String alarmTime) {
		this.alarmTime = alarmTime;
	}
	public int getAnnexCount() {
		return annexCount;
	}
	public void setAnnexCount(int annexCount) {
		this.annexCount = annexCount;
	}
	public int getAlarmNo() {
		return alarmNo;
	}
	public void setAlarmNo(int alarmNo) {
		this.alarmNo = alarmNo;
	}
	public int getRetain() {
		return retain;
	}
	public void setRetain(int retain) {
		this.retain = retain;
	}
	@Override
	public void decode(ByteBuf buf) {
		this.mobile = CoderUtil.getBCDString(buf, 10);
		// readShort sign-extends, so a flag of 0xFFFF is stored as -1. writeShort in encode keeps
		// only the low 16 bits, so the value still goes back out as 0xFFFF.
		this.alarmFlag = buf.readShort();
		this.alarmTime = CoderUtil.getBCDDate(buf, 6);
		// readByte is signed, so a byte of 0x80 or above becomes negative, for example 0xFF as -1.
		// writeByte restores the same byte on encode.
		this.annexCount = buf.readByte();
		this.alarmNo = buf.readByte();
		this.retain = buf.readByte();
	}
	@Override
	public void encode(ByteBuf buf) {
		// 手机号与decode一致，按10字节BCD写出
		buf.writeBytes(CoderUtil.stringToBcd(mobile, 10));
		buf.writeShort(alarmFlag);
		buf.writeBytes(CoderUtil.stringToBcd(alarmTime, 6));
		buf.writeByte(annexCount);
		buf.writeByte(alarmNo);
		buf.writeByte(retain);
	}
}
