package com.zw.car.net.msg.body.annexupload;

import com.zw.car.net.msg.MessagePart;
import com.zw.car.net.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * File upload complete (0x1212), terminal to attachment server.
 */
public class AnnexUploadCompleteAck implements MessagePart {
	// 文件名称
	private String fileName;
	// 文件类型 0-图片 1-音频 2-视频
	private int fileType;
	// 文件大小
	private int fileSize;

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setFileType(int fileType) {
		this.fileType = fileType;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	/**
	 * Name length BYTE, name, file type BYTE, file size DWORD.
	 */
	@Override
	public void encode(ByteBuf buf) {
		byte[] name = CoderUtil.GBKStringToBytes(fileName);
		buf.writeByte(name.length);
		buf.writeBytes(name);
		buf.writeByte(fileType);
		buf.writeInt(fileSize);
	}
}
