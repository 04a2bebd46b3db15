package com.zw.car.interf;

import com.zw.car.constant.FrameType;

import io.netty.channel.Channel;

/**
 * Called once per parsed frame. Channel is the logical channel number, separate from the Netty
 * connection netChannel.
 */
public interface OnParseFrameListener {
    /**
     * 帧回调
     *
     * @param type 帧类型
     * @param resultMsg 帧数据
     * @param timestamp 当前帧时间戳
     * @param lastIFrameInterval 距上一关键帧的时长 ms
     * @param lastFrameInterval 距上一帧的时长 ms
     * @param channel 逻辑通道号
     * @param netChannel 当前网络channel
     */
    void onByteCallback(FrameType type, byte[] resultMsg, long timestamp, long lastIFrameInterval, long lastFrameInterval, int channel, Channel netChannel);
}
