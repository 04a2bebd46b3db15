/*
 * Reads the platform's reply after one file upload. The reply holds the GBK file name with its
 * length, the file type, the result, a retransmission count and the offset/length pairs to send
 * again. decode fills every field from the buffer and builds a new batch list on each call.
 */
package com.zw.car.net.msg.body.annexupload;

import com.zw.car.net.msg.MessagePart;
import com.zw.car.net.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

/**
 * 报警文件上传完成消息
 * 
 * 
 */
public class AnnexUploadCompleteInfo implements MessagePart {
	// 文件名称长度
	private int fileNameLen = 0;
	// 文件名称
	private String fileName = "";
	// 文件类型
	private int fileType = 0;
	// 文件上传结果
	private int uploadResult = 0;
	// 补传数据包数量
	private int batchPkgNum = 0;
	// 补传数据包列表(偏移量和长度)
	private List<AnnexBatchInfo> batchInfoList;

	public int getFileNameLen() {
		return fileNameLen;
	}

	public void setFileNameLen(int fileNameLen) {
		this.fileNameLen = fileNameLen;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public int getFileType() {
		return fileType;
	}

	public void setFileType(int fileType) {
		this.fileType = fileType;
	}

	public int getUploadResult() {
		return uploadResult;
	}

	public void setUploadResult(int uploadResult) {
		this.uploadResult = uploadResult;
	}

	public int getBatchPkgNum() {
		return batchPkgNum;
	}

	public void setBatchPkgNum(int batchPkgNum) {
		this.batchPkgNum = batchPkgNum;
	}

	public List<AnnexBatchInfo> getBatchInfoList() {
		return batchInfoList;
	}

	public void setBatchInfoList(List<AnnexBatchInfo> batchInfoList) {
		this.batchInfoList = batchInfoList;
	}

	@Override
	public void encode(ByteBuf buf) {

	}

	@Override
	public void decode(ByteBuf buf) {
		// readByte is signed, so a length byte of 0x80 or above gives a negative count to
		// getGBKString.
		fileNameLen = buf.readByte();
		fileName = CoderUtil.getGBKString(buf, fileNameLen);
		fileType = buf.readByte();
		uploadResult = buf.readByte();
		batchPkgNum = buf.readByte();
		batchInfoList = new ArrayList<AnnexBatchInfo>();
		// Entries are read up to the trailing checksum byte, independent of batchPkgNum. An empty
		// tail leaves an empty list, never null.
		while (buf.readableBytes() > 1) {
			// Each entry takes 8 bytes: a signed int offset, then a signed int length. For
			// example, 17 bytes left after the fixed fields give two entries, and the last byte
			// ends the loop.
			AnnexBatchInfo info = new AnnexBatchInfo();
			info.setOffset(buf.readInt());
			info.setDataLength(buf.readInt());
			batchInfoList.add(info);
		}
	}
}
