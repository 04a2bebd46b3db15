/*
 * Decodes a request to resend sub-packages: a 2-byte original serial, a 2-byte count, then that
 * many 2-byte package IDs, stored as ints in ids.
 */
package com.zw.car.net.msg.body;

import com.zw.car.net.msg.MessagePart;

import io.netty.buffer.ByteBuf;

/**
 * 补传分包请求
 * 
 */
public class FillTransferPackageInfo implements MessagePart {
    private int originMsgSN = 0;//原始消息流水号 BYTE[2]
    private int pkgCount = 0;//补传包个数 BYTE[2]
    private int[] ids; // BYTE[2*补传包个数]

    public int getOriginMsgSN() {
        return originMsgSN;
    }

    public void setOriginMsgSN(int originMsgSN) {
        this.originMsgSN = originMsgSN;
    }

    public int getPkgCount() {
        return pkgCount;
    }

    public void setPkgCount(int pkgCount) {
        this.pkgCount = pkgCount;
    }

    public int[] getIds() {
        return ids;
    }

    public void setIds(int[] ids) {
        this.ids = ids;
    }

    @Override
    public void decode(ByteBuf buf) {
        originMsgSN = buf.readUnsignedShort();
        pkgCount = buf.readUnsignedShort();
        // Both shorts are read unsigned, so the count ranges from 0 to 65535. When fewer than 2 ×
        // pkgCount bytes remain, Netty's readBytes throws IndexOutOfBoundsException, and a count
        // of 0 yields an empty ids array.
        byte[] id = new byte[2 * pkgCount];
        buf.readBytes(id);
        int[] ids = new int[pkgCount];
        for(int i=0;i<ids.length;i++){
            // Each ID is big-endian: bytes 0x01 0x02 give (1 << 8) | 2 = 258, and masking with
            // 0xFF stops sign extension of bytes above 0x7F.
            ids[i] = (id[2 * i] & 0xFF) << 8 | id[2 * i + 1] & 0xFF;
        }
        this.ids = ids;
    }

}
