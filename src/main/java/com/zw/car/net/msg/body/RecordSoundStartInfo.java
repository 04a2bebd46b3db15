/*
 * Decodes the start-recording command body in a fixed order: a command byte, a 4-byte recording
 * time in seconds, a save-flag byte and a sample-rate byte.
 */
package com.zw.car.net.msg.body;

import com.zw.car.net.msg.MessagePart;
import com.zw.car.net.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * 录音开始命令
 * 
 */
public class RecordSoundStartInfo implements MessagePart {

    private int recordOrder;//录音命令
    private int recordTime; //录音时间，单位为秒(S)
    private int saveFlag; //保存标志
    private int audioRate; //音频采样率

    public int getRecordOrder() {
        return recordOrder;
    }

    public void setRecordOrder(int recordOrder) {
        this.recordOrder = recordOrder;
    }

    public int getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(int recordTime) {
        this.recordTime = recordTime;
    }

    public int getSaveFlag() {
        return saveFlag;
    }

    public void setSaveFlag(int saveFlag) {
        this.saveFlag = saveFlag;
    }

    public int getAudioRate() {
        return audioRate;
    }

    public void setAudioRate(int audioRate) {
        this.audioRate = audioRate;
    }

    @Override
    public void decode(ByteBuf buf) {
        recordOrder = CoderUtil.getByte(buf);
        // readInt is big-endian and signed, so the bytes 00 00 00 3C give a recording time of 60
        // seconds.
        recordTime = buf.readInt();
        saveFlag = CoderUtil.getByte(buf);
        audioRate = CoderUtil.getByte(buf);
    }
}
