/*
 * Encodes an electronic waybill report; encode writes waybillLen as a 4-byte big-endian int at the
 * buffer's write position.
 */
package com.zw.car.net.msg.body;

import com.zw.car.net.msg.MessagePart;

import io.netty.buffer.ByteBuf;

/**
 * 电子运单上报
 */
public class ElectronicWaybillInfo implements MessagePart {
    private int waybillLen;// 电子运单内容长度
    private Object waybillContent;
    
    @Override
    public void encode(ByteBuf buf) {
        buf.writeInt(waybillLen);
    }
}
