/*
 * Decodes a parameter query: an unsigned count followed by 4-byte parameter ids.
 */
package com.zw.car.net.msg.body;

import com.zw.car.net.msg.MessagePart;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

public class TerminalParamQueryInfo implements MessagePart {

    private int paramCount;// 参数总数（单次查询参数总数 设置参数时该字节为 0）
    private List<Integer> paramIds;// 参数项列表

    public int getParamCount() {
        return paramCount;
    }

    public void setParamCount(int paramCount) {
        this.paramCount = paramCount;
    }

    public List<Integer> getParamIds() {
        return paramIds;
    }

    public void setParamIds(List<Integer> paramIds) {
        this.paramIds = paramIds;
    }

    @Override
    public void decode(ByteBuf buf) {
        // On an empty buffer nothing is read, leaving paramCount at 0 and paramIds null.
        if (buf.isReadable()) {
            // The count is unsigned, 0..255. The id loop does not use the count.
            this.paramCount = buf.readUnsignedByte();
            paramIds = new ArrayList<>();
            // Reads whole ints until fewer than 4 bytes remain; for example, a count byte plus 9
            // bytes yields two ids and leaves one byte unread.
            while (buf.isReadable() && buf.readableBytes() >= 4) {
                paramIds.add(buf.readInt());
            }
        }
    }
}
