package com.zw.car.net.msg.body.annexupload;

import com.zw.car.net.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * One chunk of file data for the attachment server. AnnexEncoder writes the 30 31 63 64 frame
 * header in front of it.
 */
public class AnnexStreamInfo {
	// 文件名称 BYTE[50]
	private String fileName;
	// 数据偏移量
	private int dataOffset;
	// 数据长度
	private int dataLen;
	// 数据体
	private byte[] data;

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setDataOffset(int dataOffset) {
		this.dataOffset = dataOffset;
	}

	public void setDataLen(int dataLen) {
		this.dataLen = dataLen;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	/**
	 * File name padded with 0x00 to 50 bytes, offset DWORD, length DWORD, then the data.
	 */
	public void encode(ByteBuf buf) {
		buf.writeBytes(CoderUtil.GBKStringToBytesByLen(fileName, 50));
		buf.writeInt(dataOffset);
		buf.writeInt(dataLen);
		buf.writeBytes(data);
	}
}
