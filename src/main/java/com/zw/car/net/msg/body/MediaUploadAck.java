package com.zw.car.net.msg.body;

import com.zw.car.net.msg.MessagePart;
import com.zw.car.net.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

/**
 * 多媒体数据上传应答
 * 
 */
public class MediaUploadAck implements MessagePart {
  private int mediaId; //多媒体 ID
  private int reUploadPkgCount = 0; //重传包总数
  private List<Integer> ids; //重传包 ID 列表
  private boolean isNeedReUpload = false;

    public int getMediaId() {
        return mediaId;
    }

    
    public List<Integer> getIds() {
        return ids;
    }

    
    public boolean isNeedReUpload() {
        return isNeedReUpload;
    }

    /**
     * Layout is a 4-byte media ID, a 1-byte count, then one byte per package ID until the checksum
     * byte that ends the buffer.
     */
    @Override
    public void decode(ByteBuf buf) {
        mediaId = buf.readInt();
        reUploadPkgCount = buf.readByte();
        // 剩余数据即为需要重传的包 ID
        if (buf.readableBytes() > 1) {
            isNeedReUpload = true;
            ids = new ArrayList<Integer>();
            while (buf.readableBytes() > 1) {
              ids.add(CoderUtil.getByte(buf));
            }
        } else {
            isNeedReUpload = false;
        }
    }
}
