/*
 * Decodes the platform's attachment-upload command in one pass: a length-prefixed GBK server
 * address, the TCP and UDP ports, the alarm flag block, a 32-byte platform alarm number and a
 * 16-byte reserved string. AnnexHelper takes the flag block and the alarm number from this object
 * to build the AlarmAnnexInfo it sends.
 */
package com.zw.car.net.msg.body.annexupload;

import com.zw.car.net.msg.MessagePart;
import com.zw.car.net.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * 附件上传指令信息实体类
 * 
 * 
 */
public class AnnexUploadRequestInfo implements MessagePart {

	// 文件上传服务器ip地址
	private String fileIp = "";
	// 文件上传服务器tcp端口
	private short fileTcpPort = 0;
	// 文件上传服务器udp端口
	private short fileUdpPort = 0;
	// 文件上传服务器上传的附件报警标识
	private String fileAlarmFlag = "";
	// 附加报警标识
	private AlarmAnnexFlag alarmFlagInfo;
	// 附加报警流水号
	private byte[] platAlarmNum;
	// 保留字段
	private String reserve;

	public String getFileIp() {
		return fileIp;
	}

	public void setFileIp(String fileIp) {
		this.fileIp = fileIp;
	}

	public short getFileTcpPort() {
		return fileTcpPort;
	}

	public void setFileTcpPort(short fileTcpPort) {
		this.fileTcpPort = fileTcpPort;
	}

	public short getFileUdpPort() {
		return fileUdpPort;
	}

	public void setFileUdpPort(short fileUdpPort) {
		this.fileUdpPort = fileUdpPort;
	}

	public String getFileAlarmFlag() {
		return fileAlarmFlag;
	}

	public void setFileAlarmFlag(String fileAlarmFlag) {
		this.fileAlarmFlag = fileAlarmFlag;
	}

	public byte[] getPlatAlarmNum() {
		return platAlarmNum;
	}

	public void setPlatAlarmNum(byte[] platAlarmNum) {
		this.platAlarmNum = platAlarmNum;
	}

	public String getReserve() {
		return reserve;
	}

	public void setReserve(String reserve) {
		this.reserve = reserve;
	}

	public AlarmAnnexFlag getAlarmFlagInfo() {
		return alarmFlagInfo;
	}

	public void setAlarmFlagInfo(AlarmAnnexFlag alarmFlagInfo) {
		this.alarmFlagInfo = alarmFlagInfo;
	}

	@Override
	public void decode(ByteBuf buf) {
		// The single byte before the address gives its length in bytes.
		int ipLen = CoderUtil.getByte(buf);
		fileIp = CoderUtil.getGBKString(buf, ipLen);
		// Both ports are read as signed shorts, so 50000 (0xC350) is stored as -15536. The port
		// number is the value & 0xFFFF.
		fileTcpPort = buf.readShort();
		fileUdpPort = buf.readShort();
		AlarmAnnexFlag alarmFlag = new AlarmAnnexFlag();
		// The nested decode reads the flag block straight from this buffer, so the alarm number
		// that follows starts right after it.
		alarmFlag.decode(buf);
		alarmFlagInfo = alarmFlag;
		// A new array is made on each decode. readBytes throws IndexOutOfBoundsException if fewer
		// than 32 bytes remain.
		platAlarmNum = new byte[32];
		buf.readBytes(platAlarmNum);
		reserve = CoderUtil.getGBKString(buf, 16);
	}
}
