/*
 * Encodes the drive-record upload reply as 3 bytes: the 2-byte answer serial number, then one
 * command-word byte.
 */
package com.zw.car.net.msg.body;

import com.zw.car.net.msg.MessagePart;

import io.netty.buffer.ByteBuf;

/**
 * 行驶记录数据上传应答
 * 
 */
public class DriveRecordAck implements MessagePart {

    private int ackMsgSN;//应答流水号
    private int commandWord;//命令字
    private Object dataBlock;//数据块

    public void setAckMsgSN(int ackMsgSN) {
        this.ackMsgSN = ackMsgSN;
    }

    public void setCommandWord(int commandWord) {
        this.commandWord = commandWord;
    }

    public void setDataBlock(Object dataBlock) {
        this.dataBlock = dataBlock;
    }

    @Override
    public void encode(ByteBuf buf) {
        // writeShort keeps the low 16 bits, so a serial of 65536 wraps to 0 and 65535 goes out as
        // 0xFF 0xFF.
        buf.writeShort(ackMsgSN);
        buf.writeByte(commandWord);
    }
}
