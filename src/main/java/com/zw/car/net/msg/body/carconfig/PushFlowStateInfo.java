/*
 * Carries a single record-state flag, described as 0 for off and 1 for on, which is encoded as one
 * byte and read back through CoderUtil.getByte.
 */
package com.zw.car.net.msg.body.carconfig;

import com.zw.car.net.msg.MessagePart;
import com.zw.car.net.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

public class PushFlowStateInfo implements MessagePart {
    // 0关1开
    private int recordState;

    public int getRecordState() {
        return recordState;
    }

    public void setRecordState(int recordState) {
        this.recordState = recordState;
    }

    @Override
    public void encode(ByteBuf out) {
        // writeByte keeps only the low 8 bits, so values other than 0 and 1 are not rejected here.
        out.writeByte(this.recordState);
    }

    @Override
    public void decode(ByteBuf in) {
        this.recordState = CoderUtil.getByte(in);
    }
}
