/*
 * Reads and writes the 808 header, choosing between two layouts by the version bit of the property
 * word. With the bit clear, the terminal number is 6 BCD bytes; with it set, a 1-byte protocol
 * version comes first, then a 10-byte BCD number. A serial follows, then a package count and index
 * only when the sub-package bit is set.
 */
package com.zw.car.net.msg;

import com.zw.car.net.utils.CoderUtil;
import com.zw.car.net.utils.ConstantUtil;

import io.netty.buffer.ByteBuf;

/**
 * <p>
 * <b>简要描述：</b>部标| 808协议消息头
 * </p>
 * <br/>
 */
public class MessageHead implements MessagePart {

	private int msgID;
	
	private int bodySize = 0;

	private int encrypt = 0;

	private int subPackage = 0;

	/**
	 * Defaults to 1, so a newly built head encodes the layout with the version byte and the
	 * 10-byte number. decode overwrites it from the incoming property word.
	 */
	private int versionFlag = 1;

	private int protocolVersion = 1;

	private String mobile;

	private int msgSN = 0;

	// 分包总数
	private int packageSum = 0;

	// 分包序号
	private int packageNO = 0;

	public int getMsgID() {
		return msgID;
	}

	public void setMsgID(int msgID) {
		this.msgID = msgID;
	}

	public int getBodySize() {
		return bodySize;
	}

	public void setBodySize(int bodySize) {
		this.bodySize = bodySize;
	}

	public int getEncrypt() {
		return encrypt;
	}

	public void setEncrypt(int encrypt) {
		this.encrypt = encrypt;
	}

	public int getSubPackage() {
		return subPackage;
	}

	public void setSubPackage(int subPackage) {
		this.subPackage = subPackage;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public int getMsgSN() {
		return msgSN;
	}

	public void setMsgSN(int msgSN) {
		this.msgSN = msgSN;
	}

	public int getPackageSum() {
		return packageSum;
	}

	public void setPackageSum(int packageSum) {
		this.packageSum = packageSum;
	}

	public int getPackageNO() {
		return packageNO;
	}

	public void setPackageNO(int packageNO) {
		this.packageNO = packageNO;
	}

	/**
	 * Packs the body length (masked by the body-size constant) with encrypt at bit 10, sub-package
	 * at bit 13 and version at bit 14. For example, a 20-byte body that the mask keeps, with no
	 * encryption and version 1, gives 20 | 16384 = 16404.
	 */
	public int getMsgProperty() {
		return (bodySize & ConstantUtil.T808_MSG_BODY_SIZE_BIT) | encrypt << 10 | subPackage << 13 | versionFlag << 14;
	}

	@Override
	public void decode(ByteBuf buf) {
		msgID = CoderUtil.getShort(buf);
		int property = CoderUtil.getShort(buf);
		bodySize = property & ConstantUtil.T808_MSG_BODY_SIZE_BIT;
		encrypt = (property >> 10) & 1;
		subPackage = (property >> 13) & 1;
		versionFlag = (property >> 14) & 1;
		//部分老808协议该为仍旧是0
		if (versionFlag == 0) {
			mobile = CoderUtil.getBCDString(buf, 6);
		} else {
			protocolVersion = buf.readByte();
			mobile = CoderUtil.getBCDString(buf, 10);
		}
		msgSN = CoderUtil.getShort(buf);
		// These two shorts appear only in sub-packaged frames. Otherwise packageSum and packageNO
		// keep whatever values they held before.
		if (subPackage == 1) {
			packageSum = CoderUtil.getShort(buf);
			packageNO = CoderUtil.getShort(buf);
		}
		
	}

	@Override
	public void encode(ByteBuf buf) {
		buf.writeShort(msgID);
		buf.writeShort(0); //消息体属性占位，编码消息体后回填
		if(versionFlag == 0) {
			buf.writeBytes(CoderUtil.stringToBcd(mobile, 6));
		} else {
			buf.writeByte(protocolVersion);
			buf.writeBytes(CoderUtil.stringToBcd(mobile, 10));
		}
		buf.writeShort(msgSN);
		if(subPackage == 1) {
			buf.writeShort(packageSum);
			buf.writeShort(packageNO);
		}
	}

}
