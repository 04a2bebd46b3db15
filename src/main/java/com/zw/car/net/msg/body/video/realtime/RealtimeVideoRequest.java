package com.zw.car.net.msg.body.video.realtime;

import com.zw.car.net.msg.MessagePart;
import com.zw.car.net.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * 实时音视频传输请求 (0x9101)
 * Body: BYTE ipLen; STRING ip; WORD tcpPort; WORD udpPort; BYTE channel; BYTE dataType;
 * BYTE streamType. udpPort and streamType are not read.
 */
public class RealtimeVideoRequest implements MessagePart {
    /**
     * 服务器IP地址
     */
    private String serverIp;

    /**
     * 服务器TCP端口
     */
    private Integer tcpPort;

    /**
     * 逻辑通道号
     */
    private Integer channel;

    /**
     * 数据类型
     * 0：音视频;  1：视频;  2：双向对讲;  3：监听;  4：中心广播;  5：透传
     */
    private Integer dataType;

    public String getServerIp() {
        return serverIp;
    }

    public Integer getTcpPort() {
        return tcpPort;
    }

    public Integer getChannel() {
        return channel;
    }

    public Integer getDataType() {
        return dataType;
    }

    @Override
    public void decode(ByteBuf buf) {
        int ipLen = CoderUtil.getByte(buf);
        this.serverIp = CoderUtil.getGBKString(buf, ipLen);
        this.tcpPort = CoderUtil.getShort(buf);
        // udpPort
        buf.skipBytes(2);
        this.channel = CoderUtil.getByte(buf);
        this.dataType = CoderUtil.getByte(buf);
    }
}
