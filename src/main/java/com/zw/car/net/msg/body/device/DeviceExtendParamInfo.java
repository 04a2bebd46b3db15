package com.zw.car.net.msg.body.device;

import com.zw.car.net.msg.DeviceMessagePart;

import io.netty.buffer.ByteBuf;

/**
 * Extended setting (0xF2): group BYTE, type BYTE, value WORD.
 */
public class DeviceExtendParamInfo implements DeviceMessagePart {
    // 设置分组 0x01~0x0d
    private int group;
    // 分组内的设置项
    private int type;
    // 设置值
    private int value;

    public DeviceExtendParamInfo(int group, int type, int value) {
        this.group = group;
        this.type = type;
        this.value = value;
    }

    /**
     * The command bytes as they go on the wire.
     */
    public byte[] getCmd() {
        return new byte[] { (byte) group, (byte) type, (byte) (value >> 8), (byte) value };
    }

    @Override
    public void encode(ByteBuf out) {
        out.writeBytes(getCmd());
    }
}
