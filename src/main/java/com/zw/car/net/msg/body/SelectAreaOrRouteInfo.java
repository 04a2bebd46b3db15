/*
 * Decodes an area or route query: a type byte, a 4-byte count, then that many 4-byte ids.
 */
package com.zw.car.net.msg.body;

import com.zw.car.net.msg.MessagePart;
import com.zw.car.net.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * 0x8608 查询区域或线路数据
 */
public class SelectAreaOrRouteInfo implements MessagePart {
    private int selectType;//查询类型 1圆形 2矩形 3多边形 4路线
    private int selectNum;//要查询的ID数量, 0表示查询所有
    private int[] ids;//ID列表

    @Override
    public void decode(ByteBuf buf) {
        selectType = CoderUtil.getByte(buf);
        selectNum = buf.readInt();
        // A count of 0 leaves ids empty, which stands for querying every item.
        ids = new int[selectNum];
        for (int i = 0; i < selectNum; i++) {
            ids[i] = buf.readInt();
        }
    }
}
