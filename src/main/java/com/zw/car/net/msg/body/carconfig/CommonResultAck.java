package com.zw.car.net.msg.body.carconfig;

import com.zw.car.net.msg.MessagePart;

import io.netty.buffer.ByteBuf;

/**
 * 配置工具通用结果应答 (0x5004)
 * Body: WORD id of the answered request, BYTE result (1 success, 0 failure).
 */
public class CommonResultAck implements MessagePart {
    /**
     * 应答的消息ID
     */
    private int msgId;
    /**
     * 结果 1-成功 0-失败
     */
    private int code;

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public void encode(ByteBuf bb) {
        bb.writeShort(msgId);
        bb.writeByte(code);
    }
}
