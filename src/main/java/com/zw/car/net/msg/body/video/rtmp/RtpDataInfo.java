/*
 * Holds the fields of one RTP packet and writes them to a Netty buffer in encode. Which fields are
 * written depends on dataType.
 */
package com.zw.car.net.msg.body.video.rtmp;

import com.zw.car.net.msg.MessagePart;
import com.zw.car.net.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * RTP数据体
 */
public class RtpDataInfo implements MessagePart {
    private int loadType = 98;

    private int packageNumber = 0;
    private String simNumber = "";
    private int logicChannelNo = 0;

    /**
     * Decides which header fields encode writes; encode does not write this field itself.
     */
    private int dataType = 0;  // 0x0:I帧;0x1:P帧;0x2:B帧;0x3:音频帧;0x4:透传数据;
    private int dataTypeFlag = 0;  // 0x0:原子包;0x1:分包处理时的第一个包;0x2:分包处理时的中间包;0x03:分包处理时的最后一个包
    /**
     * Written as 8 bytes for every data type except 0x4.
     */
    private long timestamp; // 以ms为单位的时间戳
    /**
     * Both intervals are written as 2-byte shorts, so only their low 16 bits go out.
     */
    private int lastIFrameInterval;
    private int lastFrameInterval;
    private int dataLength = 0;
    private byte[] data;

    public int getLoadType() {
        return loadType;
    }

    public void setLoadType(int loadType) {
        this.loadType = loadType;
    }

    public int getPackageNumber() {
        return packageNumber;
    }

    public void setPackageNumber(int packageNumber) {
        this.packageNumber = packageNumber;
    }

    public String getSimNumber() {
        return simNumber;
    }

    public void setSimNumber(String simNumber) {
        this.simNumber = simNumber;
    }

    public int getLogicChannelNo() {
        return logicChannelNo;
    }

    public void setLogicChannelNo(int logicChannelNo) {
        this.logicChannelNo = logicChannelNo;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public int getDataTypeFlag() {
        return dataTypeFlag;
    }

    public void setDataTypeFlag(int dataTypeFlag) {
        this.dataTypeFlag = dataTypeFlag;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getLastIFrameInterval() {
        return lastIFrameInterval;
    }

    public void setLastIFrameInterval(int lastIFrameInterval) {
        this.lastIFrameInterval = lastIFrameInterval;
    }

    public int getLastFrameInterval() {
        return lastFrameInterval;
    }

    public void setLastFrameInterval(int lastFrameInterval) {
        this.lastFrameInterval = lastFrameInterval;
    }

    public int getDataLength() {
        return dataLength;
    }

    public void setDataLength(int dataLength) {
        this.dataLength = dataLength;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    /**
     * Header size before the data is 25 bytes for video (1+2+6+1+1+8+2+2+2), 21 for audio 0x3 with
     * no intervals, and 13 for pass-through 0x4 with neither timestamp nor intervals.
     */
    @Override
    public void encode(ByteBuf buf) {
        buf.writeByte(loadType);
        buf.writeShort(packageNumber);
        // The SIM number goes out as 6 BCD bytes from CoderUtil.stringToBcd.
        buf.writeBytes(CoderUtil.stringToBcd(simNumber,6));
        buf.writeByte(logicChannelNo);
        buf.writeByte(dataTypeFlag);
        if (0x4 != dataType) {
            buf.writeLong(timestamp);
        }
        if (0x3 != dataType && 0x4 != dataType) {
            buf.writeShort(lastIFrameInterval);
            buf.writeShort(lastFrameInterval);
        }
        // dataLength is written as set, not taken from data, so the caller must keep the two in
        // step.
        buf.writeShort(dataLength);
        buf.writeBytes(data);
    }
}
