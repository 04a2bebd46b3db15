package com.zw.car.net.msg.body.video.rtmp;

import android.media.MediaExtractor;

import com.zw.car.CarApplication;
import com.zw.car.constant.MediaStatus;
import com.zw.car.interf.BaseMediaControl;
import com.zw.car.net.utils.DateUtil;
import com.zw.car.net.utils.LogU;
import com.zw.car.net.utils.RegUtils;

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
    public List<File> mMediaFiles;

    // 播放状态
    private MediaStatus currPlayStatus = MediaStatus.STATUS_PLAY;

    // 快进或慢进倍速
    public int playMultiple = 1;

    // 关键帧快退：按关键帧倒序读取，直到另一个控制命令
    public boolean fastBack = false;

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
        // Pausing just changes the status, and the subclass read loop exits on its next isPlay()
        // check. Playing after a pause reads on from the current file and time, on the app's
        // executor so the caller's thread is not held.
        boolean paused = currPlayStatus == MediaStatus.STATUS_PAUSE;
        setMediaStatus(play ? MediaStatus.STATUS_PLAY : MediaStatus.STATUS_PAUSE);
        if (play && paused) {
            CarApplication.getInstance().getExecutor().execute(() -> loopMediaFiles(mCurrFileIndex));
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
    public void seekTo(long targetTime) {
        // Pauses at once so the running read loop exits; the restart on the app's executor waits
        // for it (the loop holds this object's lock). It plays from the last file that starts
        // before the time (yyMMddHHmmss digits), that far into the file.
        currPlayStatus = MediaStatus.STATUS_PAUSE;
        CarApplication.getInstance().getExecutor().execute(() -> {
            synchronized (this) {
                String time = RegUtils.str2DateString("20" + targetTime);
                mCurrFileIndex = 0;
                mCurrTimeMills = 0;
                for (int i = 0; i < mMediaFiles.size(); i++) {
                    long offset = DateUtil.getTimeInterval(RegUtils.str2DateString(mMediaFiles.get(i).getName().substring(1, 15)), time);
                    if (offset >= 0) {
                        mCurrFileIndex = i;
                        mCurrTimeMills = offset * 1000 / playMultiple;
                    }
                }
                setMediaStatus(MediaStatus.STATUS_PLAY);
            }
            loopMediaFiles(mCurrFileIndex);
        });
    }

    @Override
    public void keyFramePlay() {
        setMediaStatus(MediaStatus.STATUS_KEY_FRAME_PLAY);
    }

    @Override
    public void keyFrameFastBackPlay(int multiple) {
        keyFramePlay();
        setFastPlayMultiple(multiple);
        fastBack = true;
    }

    @Override
    public void next() {
        if (mCurrFileIndex++ >= mMediaFiles.size()) {
            LogU.i("log", "已经是最后一个视频了");
            return;
        }
        loopMediaFiles(mCurrFileIndex++);
    }

    @Override
    public void setMediaStatus(MediaStatus status) {
        currPlayStatus = status;
        fastBack = false;
    }

    @Override
    public void setFastPlayMultiple(int multiple) {
        playMultiple = multiple;
        fastBack = false;
    }

    /**
     * 由实现子类控制文件循环读取
     *
     * @param index 文件索引
     */
    abstract void loopMediaFiles(int index);
}
