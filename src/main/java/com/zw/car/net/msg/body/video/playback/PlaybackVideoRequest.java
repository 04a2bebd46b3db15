package com.zw.car.net.msg.body.video.playback;

import com.zw.car.net.msg.MessagePart;
import com.zw.car.net.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * 平台下发远程录像回放请求 (0x9201)
 * Body: BYTE ipLen; STRING ip; WORD tcpPort; WORD udpPort; BYTE channel; BYTE mediaType;
 * BYTE streamType; BYTE storageType; BYTE playbackMode; BYTE multiple; BCD[6] start; BCD[6] end.
 * udpPort, playbackMode and multiple are skipped.
 */
public class PlaybackVideoRequest implements MessagePart {
    private String ip = "";
    private int tcpPort = 0; //short
    private int logicChannelNo = 0; //byte
    // 0音视频 1音频 2视频 3视频或音视频
    private int mediaType = 0; //byte
    // 0所有码流 1主码流 2子码流
    private int bitStreamType = 0; //byte
    // 0所有存储器 1主存储器 2灾备存储器
    private int storageType = 0; //byte
    private String startTime = ""; // BCD[6] YYMMDDhhmmss
    private String endTime = ""; // BCD[6] YYMMDDhhmmss

    public String getIp() {
        return ip;
    }

    public int getTcpPort() {
        return tcpPort;
    }

    public int getLogicChannelNo() {
        return logicChannelNo;
    }

    public int getMediaType() {
        return mediaType;
    }

    public int getBitStreamType() {
        return bitStreamType;
    }

    public int getStorageType() {
        return storageType;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    @Override
    public void decode(ByteBuf byteBuf) {
        int ipLen = CoderUtil.getByte(byteBuf);
        ip = CoderUtil.getGBKString(byteBuf, ipLen);
        tcpPort = CoderUtil.getShort(byteBuf);
        // udpPort
        byteBuf.skipBytes(2);
        logicChannelNo = CoderUtil.getByte(byteBuf);
        mediaType = CoderUtil.getByte(byteBuf);
        bitStreamType = CoderUtil.getByte(byteBuf);
        storageType = CoderUtil.getByte(byteBuf);
        // playbackMode, multiple
        byteBuf.skipBytes(2);
        // Times keep all 12 digits (yyMMddHHmmss); callers prepend "20".
        startTime = CoderUtil.getBCDDate(byteBuf, 6);
        endTime = CoderUtil.getBCDDate(byteBuf, 6);
    }
}
