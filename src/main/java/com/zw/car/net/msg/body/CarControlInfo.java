/*
 * Decodes a vehicle control command body into three ints. It has no encode of its own, so encoding
 * this part writes nothing.
 */
package com.zw.car.net.msg.body;

import com.zw.car.net.msg.MessagePart;
import com.zw.car.net.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * <b>简要描述：</b>车辆控制
 * <br/>
 */
public class CarControlInfo implements MessagePart {
    /*控制命令字 4byte*/
    private int controlTypeCount;
    /*命令字参数 4byte*/
    private int controlTypeId;
    /*命令字对应的指令参数 1byte*/
    private int controlParams;

    public int getControlTypeCount() {
        return controlTypeCount;
    }

    public void setControlTypeCount(int controlTypeCount) {
        this.controlTypeCount = controlTypeCount;
    }

    public int getControlTypeId() {
        return controlTypeId;
    }

    public void setControlTypeId(int controlTypeId) {
        this.controlTypeId = controlTypeId;
    }

    public int getControlParams() {
        return controlParams;
    }

    public void setControlParams(int controlParams) {
        this.controlParams = controlParams;
    }

    /**
     * Consumes 9 bytes: two signed 4-byte ints, then one byte through CoderUtil.getByte. A shorter
     * buffer makes readInt throw IndexOutOfBoundsException.
     */
    @Override
    public void decode(ByteBuf buf) {
        controlTypeCount = buf.readInt();
        controlTypeId = buf.readInt();
        controlParams = CoderUtil.getByte(buf);

    }
}
