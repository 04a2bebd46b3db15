/*
 * Holds a six-byte device frame header (2-byte serial, 2-byte maker number, 1-byte device number,
 * 1-byte function code) and moves it between these fields and a Netty ByteBuf. decode and encode
 * use the same field order and widths, so values set by decode are written back in the same
 * positions.
 */
package com.zw.car.net.msg;

import com.zw.car.net.utils.ConstantUtil;

import io.netty.buffer.ByteBuf;

public class DeviceMessageHead {

	// 报文标识号，从0开始，每个厂商+终端号组合形成一个独立的计数
	private int msgSN;

	// 制造商号
	private int mfrsNumber;

	// 设备号
	private int deviceNumber;

	// 功能码
	private int funcCode;
	
	public int getMsgSN() {
		return msgSN;
	}

	public void setMsgSN(int msgSN) {
		this.msgSN = msgSN;
	}

	public int getMfrsNumber() {
		return mfrsNumber;
	}

	public void setMfrsNumber(int mfrsNumber) {
		this.mfrsNumber = mfrsNumber;
	}

	public int getDeviceNumber() {
		return deviceNumber;
	}

	public void setDeviceNumber(int deviceNumber) {
		this.deviceNumber = deviceNumber;
	}

	public int getFuncCode() {
		return funcCode;
	}

	public void setFuncCode(int funcCode) {
		this.funcCode = funcCode;
	}

	/**
	 * Reads exactly six bytes from the reader index. Each signed read is masked with the matching
	 * ConstantUtil width constant before it is stored.
	 */
	public void decode(ByteBuf buf) {
		msgSN = ConstantUtil.SHORT & buf.readShort();
		mfrsNumber = ConstantUtil.SHORT & buf.readShort();
		deviceNumber = ConstantUtil.BYTE & buf.readByte();
		funcCode = ConstantUtil.BYTE & buf.readByte();
	}

	public void encode(ByteBuf buf) {
		buf.writeShort(msgSN);
		buf.writeShort(mfrsNumber);
		buf.writeByte(deviceNumber);
		buf.writeByte(funcCode);
		
	}
	
	/**
	 * Adds maker number, device number and function code but not msgSN. The int sum is not cut to
	 * a byte, so 1 + 2 + 3 gives 6.
	 */
	public int getCheckCode() {
		return mfrsNumber + deviceNumber + funcCode;
	}

}
