package com.zw.car.net.msg.body.video.rtmp;

import android.media.MediaExtractor;
import android.os.Handler;

import com.zw.car.constant.MediaStatus;
import com.zw.car.interf.BaseMediaControl;
import com.zw.car.net.utils.LogU;

import java.io.File;
import java.util.List;

/**
 * Describe : 实时视频媒体操作
 */
public abstract class MediaControlImpl implements BaseMediaControl {

    // 当前播放的文件索引
    public int mCurrFileIndex = 0;

    // 当前播放的时间戳,精确到毫秒
    public long mCurrTimeMills = 0;

    // 文件存储列表
    public List<File> mMediaFile;

    // 播放状态
    private MediaStatus currPlayStatus = MediaStatus.STATUS_PLAY;

    // 快进或慢进倍速
    public int playMultiple = 1;

    /**
     * Key-frame playback also counts as playing, so read loops that stop on !isPlay() keep running
     * in that mode.
     */
    public boolean isPlay() {
        return currPlayStatus == MediaStatus.STATUS_PLAY
                || currPlayStatus == MediaStatus.STATUS_KEY_FRAME_PLAY;
    }

    /**
     * 对外开放获取播放状态接口
     *
     * @return 播放状态
     */
    public MediaStatus getCurrPlayStatus() {
        return currPlayStatus;
    }

    @Override
    public void playAndPause(boolean play) {
        // Only STATUS_PLAY restarts reading, from the current file index. Pausing just changes the
        // status, and the subclass read loop exits on its next isPlay() check.
        setMediaStatus(play ? MediaStatus.STATUS_PLAY : MediaStatus.STATUS_PAUSE);
        if (currPlayStatus == MediaStatus.STATUS_PLAY) {
            loopMediaFiles(mCurrFileIndex);
        }
    }


    private MediaExtractor mMediaExtractor;
    public MediaExtractor mVideoExtractor;
    public MediaExtractor mAudioExtractor;

    @Override
    public void stop() {
        // Status becomes STOP before the extractors are released. Each reference is then nulled,
        // so a second stop() skips it.
        setMediaStatus(MediaStatus.STATUS_STOP);
        if (mMediaExtractor != null) {
            mMediaExtractor.release();
            mMediaExtractor = null;
        }
        if (mAudioExtractor != null) {
            mAudioExtractor.release();
            mAudioExtractor = null;
        }
        if (mVideoExtractor != null) {
            mVideoExtractor.release();
            mVideoExtractor = null;
        }
    }

    @Override
    public void seekTo(long timeMills) {
        // Pauses at once so the running read loop exits. After 300 ms the new position is stored
        // and reading restarts from the current file. new Handler() binds to the calling thread's
        // Looper, so the caller needs one.
        currPlayStatus = MediaStatus.STATUS_PAUSE;
        new Handler().postDelayed(() -> {
            mCurrTimeMills = timeMills;
            setMediaStatus(MediaStatus.STATUS_PLAY);
            loopMediaFiles(mCurrFileIndex);
        }, 300L);
    }

    @Override
    public void keyFramePlay() {
        setMediaStatus(MediaStatus.STATUS_KEY_FRAME_PLAY);
    }

    @Override
    public void keyFrameFastBackPlay(int timeFast) {

    }

    @Override
    public void next() {
        if (mCurrFileIndex++ >= mMediaFile.size()) {
            LogU.i("log", "已经是最后一个视频了");
            return;
        }
        loopMediaFiles(mCurrFileIndex++);
    }

    @Override
    public void setMediaStatus(MediaStatus status) {
        currPlayStatus = status;
    }

    @Override
    public void setFastPlayMultiple(int multiple) {
        playMultiple = multiple;
    }

    /**
     * 由实现子类控制文件循环读取
     *
     * @param index 文件索引
     */
    abstract void loopMediaFiles(int index);
}
