package com.zw.car.net.msg.body.carconfig;

import com.zw.car.net.msg.MessagePart;
import com.zw.car.net.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * 查询808基础信息 (0x5013)
 * Body: BYTE id, echoed in the 0x5014 reply.
 */
public class Query808BaseInfo implements MessagePart {
    private int id;

    public int getId() {
        return id;
    }

    @Override
    public void decode(ByteBuf bb) {
        id = CoderUtil.getByte(bb);
    }
}
