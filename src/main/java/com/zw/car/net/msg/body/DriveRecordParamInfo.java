/*
 * Decodes the drive-record parameter command; decode sets commandWord through CoderUtil.getByte,
 * getCommandWord returns it, and no other field is touched.
 */
package com.zw.car.net.msg.body;

import com.zw.car.net.msg.MessagePart;
import com.zw.car.net.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * 行驶记录参数下传命令
 * 
 */
public class DriveRecordParamInfo implements MessagePart {

    private int commandWord;//命令字
    private Object dataBlock;//数据块

    public int getCommandWord() {
        return commandWord;
    }

    @Override
    public void decode(ByteBuf buf) {
        commandWord = CoderUtil.getByte(buf);
    }

}
