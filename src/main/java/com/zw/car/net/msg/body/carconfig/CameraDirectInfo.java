package com.zw.car.net.msg.body.carconfig;

import com.zw.car.net.msg.MessagePart;
import com.zw.car.net.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * 摄像头校准指令 (0x5030)
 * Body: WORD value, passed on as the "cmd" extra of the ADAS calibrate broadcast
 * (e.g. BCAction.CMD_ADAS 10201, CMD_DSM 10202).
 */
public class CameraDirectInfo implements MessagePart {
    private int value;

    public int getValue() {
        return value;
    }

    @Override
    public void decode(ByteBuf bb) {
        value = CoderUtil.getShort(bb);
    }
}
