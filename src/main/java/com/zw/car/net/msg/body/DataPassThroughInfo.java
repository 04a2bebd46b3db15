package com.zw.car.net.msg.body;

import com.zw.car.net.msg.MessagePart;
import com.zw.car.net.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * 0x8900 数据下行透传 / 0x0900 数据上行透传
 */
public class DataPassThroughInfo implements MessagePart {
    private int passThroughType;//透传消息类型
    private byte[] content = new byte[0];//透传消息内容

    /**
     * The content runs to the end of the body; the trailing checksum byte is left unread.
     */
    @Override
    public void decode(ByteBuf buf) {
        passThroughType = CoderUtil.getByte(buf);
        content = new byte[buf.readableBytes() - 1];
        buf.readBytes(content);
    }

    @Override
    public void encode(ByteBuf buf) {
        buf.writeByte(passThroughType);
        buf.writeBytes(content);
    }
}
