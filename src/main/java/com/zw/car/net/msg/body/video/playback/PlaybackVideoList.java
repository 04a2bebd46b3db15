/*
 * Describes one recorded video for playback queries: decode reads it from a request and encode
 * writes it into a reply. The two are not symmetric. decode reads 24 bytes and stops before the
 * file size, while encode writes 28 bytes including it, which is the per-record size
 * PlaybackVideoListAck writes back to back.
 */
package com.zw.car.net.msg.body.video.playback;

import com.zw.car.net.msg.MessagePart;
import com.zw.car.net.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

public class PlaybackVideoList implements MessagePart {
    private int logicChannelNo = 0; //byte
    private String startTime = "";// BCD[6]
    private String endTime = "";// BCD[6]
    private long alarmFlag = 0; //long
    private int mediaType = 0;// byte
    private int bitStreamType = 0;  //byte
    private int storageType = 0;  //byte
    /**
     * Only encode writes this 4-byte field. decode leaves it at whatever it held, 0 for a new
     * object, so a caller must set it before encoding.
     */
    private int fileSize = 0; //int 文件大小

    public PlaybackVideoList() {
    }

    public int getLogicChannelNo() {
        return logicChannelNo;
    }

    public void setLogicChannelNo(int logicChannelNo) {
        this.logicChannelNo = logicChannelNo;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public long getAlarmFlag() {
        return alarmFlag;
    }

    public void setAlarmFlag(long alarmFlag) {
        this.alarmFlag = alarmFlag;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public int getBitStreamType() {
        return bitStreamType;
    }

    public void setBitStreamType(int bitStreamType) {
        this.bitStreamType = bitStreamType;
    }

    public int getStorageType() {
        return storageType;
    }

    public void setStorageType(int storageType) {
        this.storageType = storageType;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    @Override
    public void decode(ByteBuf byteBuf) {
        logicChannelNo = CoderUtil.getByte(byteBuf);
        startTime = CoderUtil.getBCDString(byteBuf, 6);
        endTime = CoderUtil.getBCDString(byteBuf, 6);
        // Eight bytes, read after the two 6-byte BCD times, so this field starts at offset 13 of
        // the record.
        alarmFlag = CoderUtil.getLong(byteBuf);
        mediaType = CoderUtil.getByte(byteBuf);
        bitStreamType = CoderUtil.getByte(byteBuf);
        storageType = CoderUtil.getByte(byteBuf);
    }

    @Override
    public void encode(ByteBuf byteBuf) {
        byteBuf.writeByte(logicChannelNo);
        // Each time is packed into a fixed 6 BCD bytes, which keeps the record layout fixed: 1 + 6
        // + 6 + 8 + 1 + 1 + 1 + 4 = 28 bytes.
        byteBuf.writeBytes(CoderUtil.stringToBcd(startTime, 6));
        byteBuf.writeBytes(CoderUtil.stringToBcd(endTime, 6));
        byteBuf.writeLong(alarmFlag);
        byteBuf.writeByte(mediaType);
        byteBuf.writeByte(bitStreamType);
        byteBuf.writeByte(storageType);
        byteBuf.writeInt(fileSize);
    }
}
