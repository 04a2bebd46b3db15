/*
 * Decodes the drive-record collection command; decode fills only commandWord, taken by
 * CoderUtil.getByte from the buffer's current read position, and leaves dataBlock as it was.
 */
package com.zw.car.net.msg.body;

import com.zw.car.net.msg.MessagePart;
import com.zw.car.net.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * 行驶记录数据采集命令
 * 
 */
public class DriveRecordInfo implements MessagePart {

    private int commandWord;//命令字
    private String dataBlock;//数据块

    public int getCommandWord() {
        return commandWord;
    }

    public void setCommandWord(int commandWord) {
        this.commandWord = commandWord;
    }

    @Override
    public void decode(ByteBuf buf) {
        commandWord = CoderUtil.getByte(buf);
    }
}
