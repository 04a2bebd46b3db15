/*
 * Turns encoded frames into numbered RTP packets and sends them on a Netty channel. get keeps one
 * sender per direct number, so each has its own packet counter. sendRTPData cuts oversized frames
 * into chunks, and sendRTPPackage builds each packet through getRtpInfo, stamps load type and
 * sub-part flag, sends it and advances the counter.
 */
package com.zw.car.net.msg.body.video.sender;

import com.zw.car.config.ConfigRepository;
import com.zw.car.constant.CameraDirect;
import com.zw.car.constant.FrameType;
import com.zw.car.net.msg.body.video.rtmp.RtpDataInfo;
import com.zw.car.net.utils.BandwidthLimiter;
import com.zw.car.net.utils.ChannelUtil;
import com.zw.car.net.utils.ConstantUtil;
import com.zw.car.net.utils.ConvertUtil;

import io.netty.channel.Channel;

import java.util.HashMap;
import java.util.Map;

/**
 * RTP 发送
 */
public class RtpSender {
    private static final int MAX_RTP_PACKAGE = ConstantUtil.RTP_PKG_MAX_LEN;
    /**
     * Keys are direct numbers, so channels mapping to the same number share one sender and its
     * counter.
     */
    private static Map<String, RtpSender> rtpSenderMap = new HashMap<>();
    /**
     * Sequence number of the next packet; only reset() sets it back to 0.
     */
    private int packageNo;
    private String mImei;
    private int num = 0;
    private BandwidthLimiter limiter;

    private RtpSender() {
        packageNo = 0;
        limiter = new BandwidthLimiter(200);
        mImei = ConfigRepository.getConfigInfo().getDeviceImei();
    }

    public static RtpSender get(int channelNo) {
        String name = CameraDirect.getDirectNo(channelNo);
        RtpSender rtpSender = rtpSenderMap.get(name);
        if (rtpSender == null) {
            rtpSender = new RtpSender();
            rtpSenderMap.put(name, rtpSender);
        }
        return rtpSender;
    }

    public void reset() {
        packageNo = 0;
    }

    /**
     * 传输实时数据
     */
    public void sendRTPData(FrameType frameType, byte[] data, int channelNo, long timestamp, long lastIFrameInterval, long lastFrameInterval, Channel channel) {
        if (data == null || data.length == 0) {
            return;
        }

        // Oversized frames go out as ordered chunks with index and chunk count; a frame that fits
        // goes as position 0 with count 0, meaning unsplit.
        if (data.length > MAX_RTP_PACKAGE) {
            byte[][] bytes = ConvertUtil.splitBytes(data, MAX_RTP_PACKAGE);
            for (int i = 0; i < bytes.length; i++) {
                sendRTPPackage(frameType, bytes[i], channelNo, i, bytes.length, timestamp, lastIFrameInterval, lastFrameInterval, channel);
            }
        } else {
            sendRTPPackage(frameType, data, channelNo, 0, 0, timestamp, lastIFrameInterval, lastFrameInterval, channel);
        }
    }

    private void sendRTPPackage(FrameType frameType, byte[] data, int channelNo, int position, int sumCount, long timestamp, long lastIFrameInterval, long lastFrameInterval, Channel channel) {
        RtpDataInfo rtpInfo = getRtpInfo(data, channelNo, timestamp, lastIFrameInterval, lastFrameInterval);
        rtpInfo.setLoadType(getLoadType(frameType, position, sumCount));
        rtpInfo.setDataTypeFlag(getSubPartFlag(frameType, position, sumCount, sumCount != 0, rtpInfo));
        ChannelUtil.sendRTP(channel, rtpInfo, packageNo);
        // Bumped only after sending, since getRtpInfo already copied the current value; the first
        // packet after reset() carries 0.
        packageNo++;
    }

    private int getSubPartFlag(FrameType frameType, int position, int total, boolean isSplit, RtpDataInfo dataInfo) {
        int part = 0;
        int dataType;
        if (frameType == FrameType.NAL_TYPE_AUD) {
            dataType = 3;
        } else if (frameType == FrameType.NAL_TYPE_IDR) {
            dataType = 0;
        } else {
            dataType = 1;
        }
        // Part is 0 unsplit, 1 first chunk, 2 last, 3 in between.
        if (isSplit) {
            if (position == 0) {
                part = 1;
            } else if (position == (total - 1)) {
                part = 2;
            } else {
                part = 3;
            }
        }

        // Data type takes the high nibble, part the low one. Example: first chunk of a non-IDR
        // frame gives (1 << 4) | 1 = 17.
        part = (dataType << 4) | part;
        dataInfo.setDataTypeFlag(part);
        dataInfo.setDataType(dataType);
        return part;
    }

    private int getLoadType(FrameType frameType, int position, int total) {
        // Marker bit 7 is set only on the last chunk of a split frame; unsplit compares 0 with -1,
        // so it stays 0. Example: last video chunk gives 128 | 98 = 226.
        int marker = position == total - 1 ? 1 : 0;
        return (marker << 7) | (frameType == FrameType.NAL_TYPE_AUD ? 19 : 98);
    }

    private RtpDataInfo getRtpInfo(byte[] data, int channelNo, long timestamp, long lastIFrameInterval, long lastFrameInterval) {
        RtpDataInfo info = new RtpDataInfo();
        info.setPackageNumber(packageNo);
        info.setSimNumber(mImei);
        info.setLogicChannelNo(channelNo);
        info.setTimestamp(timestamp);
        info.setLastIFrameInterval((int) lastIFrameInterval);
        info.setLastFrameInterval((int) lastFrameInterval);
        info.setData(data);
        info.setDataLength(data.length);
        return info;
    }
}
