/*
 * Reads and writes a 6-byte manual alarm body: a 2-byte alarm serial, then a 4-byte alarm type, in
 * the same order both ways.
 */
package com.zw.car.net.msg.body;

import com.zw.car.net.msg.MessagePart;

import io.netty.buffer.ByteBuf;

/**
 * 手动报警
 * 
 */
public class ManualAlarmInfo implements MessagePart {

    private int alarmSN; //报警流水号
    private int alarmType; //报警类型

    public int getAlarmSN() {
        return alarmSN;
    }

    public void setAlarmSN(int alarmSN) {
        this.alarmSN = alarmSN;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    @Override
    public void decode(ByteBuf buf) {
        // readShort is signed, so a serial of 0xFFFF decodes as -1; writeShort writes the same two
        // bytes back, so decode followed by encode leaves the bytes unchanged.
        alarmSN = buf.readShort();
        alarmType = buf.readInt();
    }
    
    @Override
    public void encode(ByteBuf buf) {
        buf.writeShort(alarmSN);
        buf.writeInt(alarmType);
    }
}
