package com.zw.car.net.msg.body.annexupload;

import com.zw.car.net.msg.MessagePart;

import io.netty.buffer.ByteBuf;

/**
 * File upload complete (0x1212), terminal to attachment server.
 */
public class AnnexUploadCompleteAck implements MessagePart {
	// 文件类型 0-图片 1-音频 2-视频
	private int fileType;
	// 文件大小
	private int fileSize;

	public void setFileType(int fileType) {
		this.fileType = fileType;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	/**
	 * Name length BYTE, name, file type BYTE, file size DWORD. No caller gives a name, so the
	 * name is empty.
	 */
	@Override
	public void encode(ByteBuf buf) {
		buf.writeByte(0);
		buf.writeByte(fileType);
		buf.writeInt(fileSize);
	}
}
