/*
 * Holds the four values of a server request that controls a realtime audio/video stream, and fills
 * them from a message body in decode.
 */
package com.zw.car.net.msg.body.video.realtime;

import com.zw.car.net.msg.MessagePart;
import com.zw.car.net.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * 实时音视频传输控制
 * 服务器下发指令：音视频实时传输请求
 * 根据服务器下发的控制信息，控制实时音视频数据流的发送
 */

public class RealtimeVideoControl implements MessagePart {
    /**
     * 逻辑通道号
     */
    private Integer channel;

    /**
     * 音视频实时传输请求控制
     * 0：关闭音视频数据;  1：切换码流;  2：暂停该通道所有流的发送;  3：恢复暂停前的流的发送，与前面2对应
     * 4：关闭双向对讲
     */
    private Integer control;

    /**
     * 数据类型（具体平台定义）
     * 0：音视频;  1：视频;  2：双向对讲;  3：监听;  4：中心广播;  5：透传
     */
    private Integer dataType;

    /**
     * 码流类型（具体平台定义）
     * 0：主码流;  1：子码流
     */
    private Integer streamType;

    public Integer getChannel() {
        return channel;
    }

    public void setChannel(Integer channel) {
        this.channel = channel;
    }

    public Integer getControl() {
        return control;
    }

    public void setControl(Integer control) {
        this.control = control;
    }

    public Integer getDataType() {
        return dataType;
    }

    public void setDataType(Integer dataType) {
        this.dataType = dataType;
    }

    public Integer getStreamType() {
        return streamType;
    }

    public void setStreamType(Integer streamType) {
        this.streamType = streamType;
    }

    /**
     * Only decoding is done here. The fields are stored as read, with no range check, so values
     * outside the listed codes are kept as they are.
     */
    @Override
    public void decode(ByteBuf buf) {
        // The body is four single bytes in the order channel, control, data type, stream type.
        // Each call consumes one byte, so reordering these lines would mix up the fields.
        this.channel = CoderUtil.getByte(buf);
        this.control = CoderUtil.getByte(buf);
        this.dataType = CoderUtil.getByte(buf);
        this.streamType = CoderUtil.getByte(buf);
    }
}
