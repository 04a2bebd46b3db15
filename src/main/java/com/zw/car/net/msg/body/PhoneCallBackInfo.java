package com.zw.car.net.msg.body;

import com.zw.car.net.msg.MessagePart;
import com.zw.car.net.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * 0x8400 电话回拨
 */
public class PhoneCallBackInfo implements MessagePart {
    private int flag;//标志 0普通通话 1监听
    private String phoneNumber = "";//电话号码

    /**
     * The number runs to the end of the body; the trailing checksum byte is left unread.
     */
    @Override
    public void decode(ByteBuf buf) {
        flag = CoderUtil.getByte(buf);
        phoneNumber = CoderUtil.getGBKString(buf, buf.readableBytes() - 1);
    }
}
