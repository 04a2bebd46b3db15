package com.zw.car.net.msg.body;

import com.zw.car.net.msg.MessagePart;

import io.netty.buffer.ByteBuf;

/**
 * Parameter query reply: 2-byte serial echo, 1-byte count, then the parameters that info encodes.
 * info must be non-null.
 */
public class TerminalParamAck implements MessagePart {
    private int ackSN;//应答流水号
    private int paramCount;//应答参数个数

    private TerminalParamSettingInfo info;

    public int getAckSN() {
        return ackSN;
    }

    public void setAckSN(int ackSN) {
        this.ackSN = ackSN;
    }

    public int getParamCount() {
        return paramCount;
    }

    public void setParamCount(int paramCount) {
        this.paramCount = paramCount;
    }

    public TerminalParamSettingInfo getInfo() {
        return info;
    }

    public void setInfo(TerminalParamSettingInfo info) {
        this.info = info;
    }

    @Override
    public void encode(ByteBuf output) {
        output.writeShort(ackSN);
        // writeByte keeps the low 8 bits, so a count of 256 goes out as 0. The count is set to the
        // items info writes (id DWORD, length BYTE, value), as ids without a value are left out.
        int countIndex = output.writerIndex();
        output.writeByte(paramCount);
        info.encode(output);
        int count = 0;
        for (int i = countIndex + 1; i < output.writerIndex(); i += 5 + output.getUnsignedByte(i + 4)) {
            count++;
        }
        output.setByte(countIndex, count);
    }
}
