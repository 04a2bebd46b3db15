package com.zw.car.net.msg.body.device;

import com.zw.car.net.msg.DeviceMessagePart;

import io.netty.buffer.ByteBuf;

/**
 * Reply to an extended setting (0xF2): one result byte, 0 success, 1 failure, 2 unsupported.
 */
public class DeviceParamExtendAck implements DeviceMessagePart {
    private int code;

    public int getCode() {
        return code;
    }

    @Override
    public void decode(ByteBuf in) {
        code = in.readUnsignedByte();
    }
}
