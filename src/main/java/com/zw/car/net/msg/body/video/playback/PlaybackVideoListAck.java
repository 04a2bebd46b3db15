package com.zw.car.net.msg.body.video.playback;

import com.zw.car.net.msg.MessagePart;

import io.netty.buffer.ByteBuf;

import java.util.List;

/**
 * Encode only. It writes a 2-byte serial, a 4-byte videoRecordCount, then each record's 28 bytes
 * back to back. With a null list only the 6 header bytes are written.
 */
public class PlaybackVideoListAck implements MessagePart {
    private int msgSN = 0; //short
    private int videoRecordCount = 0;//int
    private List<PlaybackVideoList> videoLists;

    public int getMsgSN() {
        return msgSN;
    }

    public void setMsgSN(int msgSN) {
        this.msgSN = msgSN;
    }

    public int getVideoRecordCount() {
        return videoRecordCount;
    }

    public void setVideoRecordCount(int videoRecordCount) {
        this.videoRecordCount = videoRecordCount;
    }

    public List<PlaybackVideoList> getVideoLists() {
        return videoLists;
    }

    public void setVideoLists(List<PlaybackVideoList> videoLists) {
        this.videoLists = videoLists;
    }

    @Override
    public void encode(ByteBuf byteBuf) {
        // writeShort keeps only the low 16 bits of msgSN.
        byteBuf.writeShort(msgSN);
        // Written exactly as set; it is not derived from the list size.
        byteBuf.writeInt(videoRecordCount);
        if (videoLists != null) {
            for (PlaybackVideoList list : videoLists) {
                list.encode(byteBuf);
            }
        }
    }
}
