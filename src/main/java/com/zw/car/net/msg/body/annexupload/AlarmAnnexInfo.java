/*
 * Holds the attachment-information body the terminal sends before the files themselves. Its fields
 * are filled through setters, and encode writes them in a fixed order: the phone as BCD, then the
 * nested flag block, the platform alarm number, the type, the count and one name/size entry per
 * file.
 */
package com.zw.car.net.msg.body.annexupload;

import com.zw.car.net.msg.MessagePart;
import com.zw.car.net.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

import java.util.List;

/**
 * 报警文件信息实体
 * 
 * 
 */
public class AlarmAnnexInfo implements MessagePart {
	// 设备手机号 20
	private String phone;
	// 报警附加标识信息
	private AlarmAnnexFlag alarmFlag;
	// 平台流水号
	private byte[] platAlarmNum;
	// 0-图片 1-音频 2-视频
	private int annexType = 0;
	// 附件数量
	private int annexNum;
	// 附件信息
	private List<AnnexInfo> annexInfoList;

	/**
	 * annexInfoList stays null here, and encode then writes no file entries after the count.
	 */
	public AlarmAnnexInfo() {
		annexType = 0;
		annexNum = 0;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public AlarmAnnexFlag getAlarmFlagInfo() {
		return alarmFlag;
	}

	public void setAlarmFlagInfo(AlarmAnnexFlag alarmFlag) {
		this.alarmFlag = alarmFlag;
	}

	public byte[] getPlatAlarmNum() {
		return platAlarmNum;
	}

	public void setPlatAlarmNum(byte[] platAlarmNum) {
		this.platAlarmNum = platAlarmNum;
	}

	public int getAnnexType() {
		return annexType;
	}

	public void setAnnexType(int annexType) {
		this.annexType = annexType;
	}

	public int getAnnexNum() {
		return annexNum;
	}

	public void setAnnexNum(int annexNum) {
		this.annexNum = annexNum;
	}

	public List<AnnexInfo> getAnnexInfoList() {
		return annexInfoList;
	}

	public void setAnnexInfoList(List<AnnexInfo> annexInfoList) {
		this.annexInfoList = annexInfoList;
	}

	@Override
	public void encode(ByteBuf buf) {
		// 设备手机号
		buf.writeBytes(CoderUtil.stringToBcd(phone, 10));
		// alarmFlag must be set before encode, or this call throws NullPointerException.
		alarmFlag.encode(buf);
		// Written with whatever length it has. AnnexUploadRequestInfo.decode fills it as 32 bytes.
		buf.writeBytes(platAlarmNum);
		buf.writeByte(annexType);
		// This is taken from annexNum, not from the list size. writeByte keeps only the low 8 bits
		// of the value.
		buf.writeByte(annexNum);
		if (null != annexInfoList) {
			for (AnnexInfo annexInfo : annexInfoList) {
				// List entry: name length BYTE, name, file size DWORD (no type byte, unlike 0x1211).
				byte[] name = CoderUtil.GBKStringToBytes(annexInfo.getFileName());
				// Only the low 8 bits of the GBK byte length are written.
				buf.writeByte(name.length);
				buf.writeBytes(name);
				buf.writeInt(annexInfo.getFileSize());
			}
		}
	}
}
