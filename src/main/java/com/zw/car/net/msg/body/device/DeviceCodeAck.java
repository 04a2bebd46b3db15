package com.zw.car.net.msg.body.device;

import com.zw.car.net.msg.DeviceMessagePart;

import io.netty.buffer.ByteBuf;

/**
 * Reply to a parameter setting (0x35) or a take-photo command (0x52): one result byte.
 */
public class DeviceCodeAck implements DeviceMessagePart {
    private int code;

    public int getCode() {
        return code;
    }

    @Override
    public void decode(ByteBuf in) {
        code = in.readUnsignedByte();
    }
}
