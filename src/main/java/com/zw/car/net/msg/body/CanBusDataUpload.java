/*
 * Encodes one CAN bus upload body; it has no decode of its own, so decoding reads nothing.
 */
package com.zw.car.net.msg.body;

import com.zw.car.net.msg.MessagePart;
import com.zw.car.net.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

public class CanBusDataUpload implements MessagePart {

    //can 数据项个数
    private int dataItemNum;

    //can总线数据接收时间，BCD编码5字节
    private String canBusReceiveTime;

    // CAN ID
    private int canId;

    //CAN 数据 8字节
    private String canData ;


    /**
     * Writes a 2-byte item count, a 5-byte BCD time, a 4-byte CAN ID and 8 ASCII data bytes, 19
     * bytes in all.
     */
    @Override
    public void encode(ByteBuf buf) {
        buf.writeShort(dataItemNum);
        buf.writeBytes(CoderUtil.stringToBcd(canBusReceiveTime,5));
        buf.writeInt(canId);
        buf.writeBytes(CoderUtil.ASCIIToBytesByLen(canData,8));
    }
}
