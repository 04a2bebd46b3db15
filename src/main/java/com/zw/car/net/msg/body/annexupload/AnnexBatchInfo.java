package com.zw.car.net.msg.body.annexupload;

/**
 * One range to resend, from the upload complete reply (0x9212).
 */
public class AnnexBatchInfo {
	// 数据偏移量
	private int offset;
	// 数据长度
	private int dataLength;

	public int getOffset() {
		return offset;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public int getDataLength() {
		return dataLength;
	}

	public void setDataLength(int dataLength) {
		this.dataLength = dataLength;
	}
}
