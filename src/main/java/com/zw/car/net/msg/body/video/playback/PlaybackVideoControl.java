/*
 * Carries a playback control request that is only decoded here. decode reads, in order, a logical
 * channel byte, a control byte, a multiple byte and a 6-byte BCD drag position, 9 bytes in all,
 * starting at the buffer's reader index.
 */
package com.zw.car.net.msg.body.video.playback;

import com.zw.car.net.msg.MessagePart;
import com.zw.car.net.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

public class PlaybackVideoControl implements MessagePart {
    private int logicChannelNo = 0; //byte
    private int playbackControl = 0; //byte
    private int multiple = 0; //byte
    private long dragPosition = 0;

    public int getLogicChannelNo() {
        return logicChannelNo;
    }

    public void setLogicChannelNo(int logicChannelNo) {
        this.logicChannelNo = logicChannelNo;
    }

    public int getPlaybackControl() {
        return playbackControl;
    }

    public void setPlaybackControl(int playbackControl) {
        this.playbackControl = playbackControl;
    }

    public int getMultiple() {
        return multiple;
    }

    public void setMultiple(int multiple) {
        this.multiple = multiple;
    }

    public long getDragPosition() {
        return dragPosition;
    }

    public void setDragPosition(long dragPosition) {
        this.dragPosition = dragPosition;
    }

    @Override
    public void decode(ByteBuf byteBuf) {
        logicChannelNo = CoderUtil.getByte(byteBuf);
        playbackControl = CoderUtil.getByte(byteBuf);
        multiple = CoderUtil.getByte(byteBuf);
        // The BCD digits are parsed as one decimal number, so digits 000000000123 give 123; any
        // non-digit makes parseLong throw NumberFormatException after the first three fields are
        // already set.
        dragPosition = Long.parseLong(CoderUtil.getBCDString(byteBuf, 6));
    }
}
