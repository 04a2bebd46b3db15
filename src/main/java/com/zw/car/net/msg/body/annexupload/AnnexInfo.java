package com.zw.car.net.msg.body.annexupload;

import com.zw.car.net.msg.MessagePart;
import com.zw.car.net.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * One attachment file: its name, type and size, plus the file bytes, which are not encoded.
 * encode writes the file info upload (0x1211) body.
 */
public class AnnexInfo implements MessagePart {
	// 文件名称长度
	private int fileNameLen;
	// 文件名称
	private String fileName;
	// 文件类型 0-图片 1-音频 2-视频
	private int mediaType;
	// 文件大小
	private int fileSize;
	// 文件数据
	private byte[] data;

	public void setFileNameLen(int fileNameLen) {
		this.fileNameLen = fileNameLen;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public int getMediaType() {
		return mediaType;
	}

	public void setMediaType(int mediaType) {
		this.mediaType = mediaType;
	}

	public int getFileSize() {
		return fileSize;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	/**
	 * Name length BYTE, name, file type BYTE, file size DWORD. The 0x1210 list entry has no type
	 * byte, so this layout fits 0x1211 only.
	 */
	@Override
	public void encode(ByteBuf buf) {
		buf.writeByte(fileNameLen);
		buf.writeBytes(CoderUtil.GBKStringToBytes(fileName));
		buf.writeByte(mediaType);
		buf.writeInt(fileSize);
	}
}
