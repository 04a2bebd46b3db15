/*
 * Lists storage cards as a one-byte count followed by each SDCardInfo's own encoding, placed back
 * to back with no separators or per-card lengths.
 */
package com.zw.car.net.msg.body.carconfig;

import com.zw.car.net.msg.MessagePart;

import io.netty.buffer.ByteBuf;

import java.util.List;

public class StorageInfo implements MessagePart {
    // sd卡数
    private int sdCardCount = 0;
    // sd卡信息
    private List<SDCardInfo> sdCardInfos;

    public int getSdCardCount() {
        return sdCardCount;
    }

    public void setSdCardCount(int sdCardCount) {
        this.sdCardCount = sdCardCount;
    }

    public List<SDCardInfo> getSdCardInfos() {
        return sdCardInfos;
    }

    public void setSdCardInfos(List<SDCardInfo> sdCardInfos) {
        this.sdCardInfos = sdCardInfos;
    }

    @Override
    public void encode(ByteBuf out) {
        out.writeByte(this.sdCardCount);
        // The count is written as set, even when the list is null. The list is walked only when
        // the count is positive and the list exists, and its size is not compared with the count.
        if (this.sdCardCount > 0 && this.sdCardInfos != null) {
            for (SDCardInfo sdCardInfo : sdCardInfos) {
                sdCardInfo.encode(out);
            }
        }
    }
}
