package com.zw.car.net.msg.handler.video.playback;

import com.zw.car.CarApplication;
import com.zw.car.constant.CameraDirect;
import com.zw.car.manager.ChannelManager;
import com.zw.car.net.msg.MessagePacket;
import com.zw.car.net.msg.body.video.playback.PlaybackVideoControl;
import com.zw.car.net.msg.body.video.rtmp.MediaParseHelper;
import com.zw.car.net.msg.handler.MessageHandler;
import com.zw.car.net.msg.handler.MsgHandler;
import com.zw.car.net.utils.ConstantUtil;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;

/**
 * @description 视频回放控制
 */
@MsgHandler(msgIds = {0x9202})
public class PlaybackVideoControlHandler implements MessageHandler {

    //--------------------回放控制------------------------

    //开始播放
    private static final int MEDIA_CONTROL_PLAY = 0;
    //暂停播放
    private static final int MEDIA_CONTROL_PAUSE = 1;
    //结束播放
    private static final int MEDIA_CONTROL_STOP = 2;
    //快进回放
    private static final int MEDIA_CONTROL_FAST_FORWARD = 3;
    //关键帧快退播放
    private static final int MEDIA_CONTROL_KEY_FRAME_FAST_BACK = 4;
    //拖动回放
    private static final int MEDIA_CONTROL_DRAG = 5;
    //关键帧播放
    private static final int MEDIA_CONTROL_KEY_FRAME_PLAY = 6;


    // Handles 0x9202. Helpers are keyed by the direction string from CameraDirect, the same key
    // PlaybackVideoHandler registers them under.
    @Override
    public void handle(ChannelHandlerContext ctx, MessagePacket msg) {
        PlaybackVideoControl playbackVideoControl = msg.getBody();

        final int playbackControl = playbackVideoControl.getPlaybackControl();

        // The multiple is read only for fast forward and key-frame fast back; every other control
        // keeps 1. The standard's codes 1 to 5 stand for x1, x2, x4, x8 and x16; 0 (invalid) keeps 1.
        int multiple = 1;
        if ((playbackControl == MEDIA_CONTROL_FAST_FORWARD || playbackControl == MEDIA_CONTROL_KEY_FRAME_FAST_BACK)
                && playbackVideoControl.getMultiple() > 0){
            multiple = 1 << (playbackVideoControl.getMultiple() - 1);
        }

        String directNo = CameraDirect.getDirectNo(playbackVideoControl.getLogicChannelNo());

        MediaParseHelper mediaParseHelper = CarApplication.mediaParseHelpers.get(directNo);

        // With no helper for the channel the command is ignored and no reply is sent; only stop
        // still closes the stream of a request that matched no recording.
        if (mediaParseHelper == null && playbackControl != MEDIA_CONTROL_STOP){
            return;
        }

        // Control values outside 0 to 6 do nothing.
        switch (playbackControl){
            case MEDIA_CONTROL_DRAG:
                mediaParseHelper.seekTo(playbackVideoControl.getDragPosition());
                break;
            case MEDIA_CONTROL_PLAY:
                mediaParseHelper.playAndPause(true);
                break;
            case MEDIA_CONTROL_PAUSE:
                mediaParseHelper.playAndPause(false);
                break;
            // Parsing stops first, if any. The helper and the channel entry are removed only when a
            // "playbackChannel" entry exists for that direction.
            case MEDIA_CONTROL_STOP:
                if (mediaParseHelper != null){
                    mediaParseHelper.stop();
                }
                Channel channel = ChannelManager.getInstance().get(ConstantUtil.PLAYBACK_CHANNEL+directNo);
                if (channel != null){
                    channel.close();
                    CarApplication.mediaParseHelpers.remove(directNo);
                    ChannelManager.getInstance().remove(ConstantUtil.PLAYBACK_CHANNEL+directNo);
                }
                break;
            case MEDIA_CONTROL_FAST_FORWARD:
                mediaParseHelper.setFastPlayMultiple(multiple);
                break;
            case MEDIA_CONTROL_KEY_FRAME_FAST_BACK:
                mediaParseHelper.keyFrameFastBackPlay(multiple);
                break;
            case MEDIA_CONTROL_KEY_FRAME_PLAY:
                mediaParseHelper.keyFramePlay();
                break;
        }

    }
}
