/*
 * Serves a video playback request on a pooled thread. First it replies with the matching resource
 * list and resets the channel's RTP frame counter. It then connects to the requested server and
 * registers that channel under ConstantUtil.PLAYBACK_CHANNEL plus the direction name. Last, it
 * streams the recordings that fall in the requested time window through a MediaParseHelper stored
 * in CarApplication.mediaParseHelpers. PlaybackVideoControlHandler finds that helper and channel
 * by the same direction name to pause, seek or stop.
 */
package com.zw.car.net.msg.handler.video.playback;

import cn.ycbjie.ycthreadpoollib.PoolThread;
import cn.ycbjie.ycthreadpoollib.deliver.AndroidDeliver;

import com.zw.car.CarApplication;
import com.zw.car.constant.CameraDirect;
import com.zw.car.constant.FrameType;
import com.zw.car.manager.ChannelManager;
import com.zw.car.net.client.RTPClient;
import com.zw.car.net.msg.MessagePacket;
import com.zw.car.net.msg.body.video.playback.PlaybackVideoRequest;
import com.zw.car.net.msg.body.video.rtmp.MediaParseHelper;
import com.zw.car.net.msg.body.video.sender.PlaybackSender;
import com.zw.car.net.msg.body.video.sender.RtpSender;
import com.zw.car.net.msg.handler.MessageHandler;
import com.zw.car.net.msg.handler.MsgHandler;
import com.zw.car.net.utils.ConstantUtil;
import com.zw.car.net.utils.DateUtil;
import com.zw.car.net.utils.FileUtils;
import com.zw.car.net.utils.RegUtils;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;

import java.io.File;
import java.util.List;

/**
 * @description 视频回放命令
 */
@MsgHandler(msgIds = {0x9201})
public class PlaybackVideoHandler implements MessageHandler {

    // Holds the latest request's channel number; the local directNo in handle holds its direction
    // name.
    private int logicChannelNo = 0x01;

    // The executor comes from the application, and handle renames it after the request's direction
    // before each submit.
    private PoolThread executor = CarApplication.getInstance().getExecutor();
    @Override
    public void handle(ChannelHandlerContext ctx, MessagePacket msg) {

        // The try only covers building and submitting the task; an exception thrown inside the
        // lambda happens later on the pool thread and is not caught here.
        try {
            PlaybackVideoRequest videoRequest = msg.getBody();

            logicChannelNo = videoRequest.getLogicChannelNo();

            String directNo = CameraDirect.getDirectNo(logicChannelNo);

            executor.setName(directNo + "Channel");
            executor.setDeliver(new AndroidDeliver());
            executor.execute(() -> {
                //1205回复
                handle1205Ack(ctx, videoRequest, msg.getHead().getMsgSN());

                //初始化RTP帧序号
                RtpSender.get(videoRequest.getLogicChannelNo()).reset();
                //建立连接
                Channel channel = connectServer(videoRequest);
                // The channel is registered before any file is searched, so a stop command can
                // still find and close it when no recording matches.
                ChannelManager.getInstance().put(ConstantUtil.PLAYBACK_CHANNEL+directNo, channel);
                filterVideo(videoRequest, channel, directNo);
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    // Logical channel 0 means every channel: one reply goes out per entry of
    // CameraDirect.getAllChannels(), and only the last one is flagged as final. With three
    // channels the flags are false, false, true. PlaybackSender is cleared first so earlier
    // replies do not mix in.
    private void handle1205Ack(ChannelHandlerContext ctx, PlaybackVideoRequest videoRequest, int msgSN){

        PlaybackSender.get().clear();
        if (videoRequest.getLogicChannelNo() == 0){

            int[] allChannels = CameraDirect.getAllChannels();
            int size = allChannels.length;
            for (int i = 0; i < allChannels.length; i++){
                boolean lastOrNot = (i == size-1);
                PlaybackSender.get().send(ctx, allChannels[i], videoRequest.getMediaType(), videoRequest.getBitStreamType(),
                        videoRequest.getStorageType(), videoRequest.getStartTime(), videoRequest.getEndTime(), msgSN, lastOrNot);
            }

        } else {

            PlaybackSender.get().send(ctx, videoRequest.getLogicChannelNo(), videoRequest.getMediaType(), videoRequest.getBitStreamType(),
                    videoRequest.getStorageType(), videoRequest.getStartTime(), videoRequest.getEndTime(), msgSN, true);

        }
    }

    private void filterVideo(PlaybackVideoRequest videoRequest, Channel channel, String directNo){

        List<File> files = FileUtils.listFilesWithFilter(FileUtils.getVideoPath(directNo), (dir, name) -> {
            return filterCondition(videoRequest, name);
        });

        // With no matching file no helper is stored, and the connected channel stays open and
        // registered.
        if (files == null || files.isEmpty()){
            return;
        }

        MediaParseHelper mediaParseHelper = new MediaParseHelper();
        // The helper is stored under the direction name, which is the key the control handler uses
        // for seek, pause and stop.
        CarApplication.mediaParseHelpers.put(directNo, mediaParseHelper);
        mediaParseHelper.init(files, channel, videoRequest.getLogicChannelNo());
        // Each parsed frame is forwarded to the RtpSender for the helper's logical channel number,
        // which writes it to the same channel.
        mediaParseHelper.setOnParseFrameListener(this::sendRTPData);
        mediaParseHelper.loopMediaFiles(0);

    }

    // A file matches only if its name starts with the direction name and has at least 15
    // characters. Characters 1 to 14, skipping the first, are read as its time. The request times
    // get "20" prefixed, so "230101080000" becomes "20230101080000" before
    // DateUtil.isEffectiveDate checks the file time against the window.
    private boolean filterCondition(PlaybackVideoRequest videoRequest, String name){
        String directNo = CameraDirect.getDirectNo(videoRequest.getLogicChannelNo());
        if (name.startsWith(directNo)){
            if (name.length() >= 15){
                String videoTime = name.substring(1, 15);
                videoTime = RegUtils.str2DateString(videoTime);
                String startTime = RegUtils.str2DateString("20" + videoRequest.getStartTime());
                String endTime = RegUtils.str2DateString("20" + videoRequest.getEndTime());
                return DateUtil.isEffectiveDate(videoTime, startTime, endTime);
            }
        }
        return false;
    }

    private void sendRTPData(FrameType type, byte[] bytes, long timestamp, long lastIFrameInterval, long lastFrameInterval, int logicChannelNo, Channel channel){
        RtpSender.get(logicChannelNo).sendRTPData(type, bytes, logicChannelNo, timestamp, lastIFrameInterval, lastFrameInterval, channel);
    }


    private Channel connectServer(PlaybackVideoRequest videoRequest){
        return RTPClient.INSTANCE.connect(videoRequest.getIp(), videoRequest.getTcpPort());
    }
}
