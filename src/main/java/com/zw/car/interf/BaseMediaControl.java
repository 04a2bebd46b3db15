package com.zw.car.interf;

import com.zw.car.constant.MediaStatus;

/**
 * Media播放控制接口
 */
public interface BaseMediaControl {
    void keyFrameFastBackPlay(int multiple);

    void keyFramePlay();

    void next();

    void playAndPause(boolean play);

    /**
     * Target position: the absolute time as yyMMddHHmmss digits.
     */
    void seekTo(long targetTime);

    void setFastPlayMultiple(int multiple);

    void setMediaStatus(MediaStatus mediaStatus);

    void stop();
}
