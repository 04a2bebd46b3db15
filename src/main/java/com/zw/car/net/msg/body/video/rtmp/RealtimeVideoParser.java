package com.zw.car.net.msg.body.video.rtmp;

import com.zw.car.constant.FrameType;
import com.zw.car.manager.ChannelManager;
import com.zw.car.net.msg.body.video.sender.RtpSender;
import com.zw.car.net.utils.ConstantUtil;
import com.zw.car.net.utils.ConvertUtil;

import io.netty.channel.Channel;

import java.util.HashMap;
import java.util.Map;

/**
 * Describe : 实时视频解析相关方法
 */
public class RealtimeVideoParser {
    private static RealtimeVideoParser parser;

    private static final int NAL_TYPE_IDR = 5;
    private final Map<Integer, byte[]> tempBytes = new HashMap<>(); // 按逻辑通道暂存的单元

    private static final int TYPE_FRAME_AUDIO = 0; // 音频帧
    private static final int TYPE_FRAME_VIDEO = 1; // 视频帧

    private Channel mChannel; // 实时视频通道，由集合管理器获取

    public static RealtimeVideoParser get() {
        if (parser == null) {
            parser = new RealtimeVideoParser();
        }
        return parser;
    }

    private RealtimeVideoParser() {
    }


    /**
     * 封装RTP打包操作
     * @param bytes 媒体数据
     * @param spsPps sps、pps数据
     * @param lcn 逻辑通道
     * @param type 媒体类型
     * @param timeStamp 帧时间戳
     * @param lastKeyFrameInterval 上一关键帧间隔
     * @param lastFrameInterval 上一帧间隔
     */
    public void parseFrame(byte[] bytes, byte[] spsPps, int lcn, int type, long timeStamp, long lastKeyFrameInterval, long lastFrameInterval) {
        // Looked up on every frame, so the channel of the latest realtime request is used.
        mChannel = ChannelManager.getInstance().get(ConstantUtil.REALTIME_CHANNEL);

        // Audio goes out unchanged. Types other than 0 and 1 are ignored.
        if (type == TYPE_FRAME_AUDIO) { // 音频帧
            RtpSender
                    .get(lcn)
                    .sendRTPData(
                            FrameType.NAL_TYPE_AUD,
                            bytes,
                            lcn,
                            timeStamp,
                            lastKeyFrameInterval,
                            lastFrameInterval, mChannel);
            return;
        }

        if (type == TYPE_FRAME_VIDEO) {
            // 根据媒体信息，判断关键帧或P帧
            int nalType = (bytes[4] & 0x1F);
            if (nalType == NAL_TYPE_IDR) { // 关键帧
                // Sends spsPps, then any held units of this channel, then the IDR unit. The
                // channel's held units are cleared so they go out only once.
                byte[] frame = ConvertUtil.arrayMerge(
                        ConvertUtil.arrayMerge(spsPps, tempBytes.get(lcn)), bytes);
                RtpSender.get(lcn)
                        .sendRTPData(
                                FrameType.NAL_TYPE_IDR,
                                frame,
                                lcn,
                                timeStamp,
                                lastKeyFrameInterval,
                                lastFrameInterval, mChannel);
                tempBytes.remove(lcn);
            } else if (nalType == 1 || nalType == 2
                    || nalType == 3
                    || nalType == 4) { // 非关键帧
                RtpSender.get(lcn)
                        .sendRTPData(
                                FrameType.NAL_TYPE_PBO,
                                bytes,
                                lcn,
                                timeStamp,
                                lastKeyFrameInterval,
                                lastFrameInterval, mChannel);
            } else { // 其余单元暂存，随下一个关键帧一起发送
                // Every other type, SPS and PPS included, is appended in arrival order and sent
                // with the next key frame of the same channel.
                if (tempBytes.get(lcn) != null ){
                    tempBytes.put(lcn, ConvertUtil.arrayMerge(tempBytes.get(lcn), bytes));
                }else{
                    tempBytes.put(lcn, bytes);
                }
            }
        }

    }


}
