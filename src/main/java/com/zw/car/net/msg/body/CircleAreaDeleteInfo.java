package com.zw.car.net.msg.body;

import com.zw.car.net.msg.MessagePart;
import com.zw.car.net.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>简要描述：</b>圆形区域删除
 * <br/>
 */
public class CircleAreaDeleteInfo  implements MessagePart{

    /*区域总数*/
    private int areaNum;
    /*区域ID*/
    private List<Integer> areaIds;

    public int getAreaNum() {
        return areaNum;
    }


    public List<Integer> getAreaIds() {
        return areaIds;
    }


    /**
     * The count byte is not used to bound the loop. Every 4-byte group before the trailing
     * checksum byte becomes an ID; a tail that is no whole group makes readInt throw or take in
     * the checksum. Decoding twice on one instance appends to the same list.
     */
    @Override
    public void decode(ByteBuf buf) {
        areaNum = CoderUtil.getByte(buf);
        if (areaIds == null) {
            areaIds = new ArrayList<>();
        }

        while (buf.readableBytes() > 1) {
            areaIds.add(buf.readInt());
        }
    }
}
