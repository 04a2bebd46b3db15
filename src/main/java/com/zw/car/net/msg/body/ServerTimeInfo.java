/*
 * Decodes the server time reply, whose whole body is a 6-byte BCD UTC time read as yyMMddHHmmss.
 */
package com.zw.car.net.msg.body;

import com.zw.car.net.msg.MessagePart;
import com.zw.car.net.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * 0x8004 查询服务器时间应答
 */
public class ServerTimeInfo implements MessagePart {
    private String time;//UTC时间 yyMMddHHmmss

    @Override
    public void decode(ByteBuf buf) {
        time = CoderUtil.getBCDDate(buf, 6);
    }
}
