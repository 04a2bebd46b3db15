/*
 * Reads a list of media files one after another with Android's MediaExtractor and hands each audio
 * and video sample to an OnParseFrameListener, tagged with the logical channel number and the
 * Netty channel. init sets the files, the channel and the extractors. loopMediaFiles then walks
 * the files and calls parseFrame for each one. parseFrame opens a video and an audio extractor on
 * the file and seeks both to mCurrTimeMills. It then pushes whichever track's next sample is
 * earlier, until both tracks end, playback leaves the playing states or the channel goes inactive.
 * Video samples are cut into NAL units: key-frame units go out with SPS/PPS and any held units in
 * front, P/B units go out alone, and other units are held. reset() clears the per-file state
 * before each file, while mCurrTimeMills, playMultiple and the play status from the parent class
 * carry across files.
 */
package com.zw.car.net.msg.body.video.rtmp;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.zw.car.constant.FrameType;
import com.zw.car.constant.MediaStatus;
import com.zw.car.interf.OnParseFrameListener;
import com.zw.car.net.utils.ConvertUtil;
import com.zw.car.net.utils.LogU;

import io.netty.channel.Channel;

import java.io.File;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Objects;

/**
 * Describe : MediaHelper
 */
public class MediaParseHelper extends MediaControlImpl {
    /**
     * Shared instance returned by getInstance. parseFrame sets it back to null after a stop.
     */
    private static MediaParseHelper mMediaParseHelper;

    /**
     * SPS followed by PPS, taken from the video track's csd-0 and csd-1 buffers and prepended to
     * every key frame that is pushed.
     */
    public byte[] mSpsPps;
    public int videoTrackIndex = -1;
    public int audioTrackIndex = -1;
    private static final int NAL_TYPE_IDR = 5;
    /**
     * Holds units of types other than 1–5, 7 and 8, joined in arrival order, until the next key
     * frame sends and then clears them.
     */
    private byte[] tempBytes;
    public OnParseFrameListener mFrameListener;

    /**
     * Both sample times are in milliseconds divided by playMultiple, and drop to 0 once their
     * track has ended. Together they decide which track is pushed next.
     */
    public long currAFrameTime = 0L;  // 当前音频帧时间戳
    public long currVFrameTime = 0L;  // 当前视频帧时间戳
    public boolean isLastAFrame = false; // 当前是否为最后一个音频帧
    public boolean isLastVFrame = false; // 当前是否为最后一个视频帧
    /**
     * Times of the last key frame and of the last frame pushed, used for the two interval
     * arguments of each callback.
     */
    public long lastKeyFrameMills = 0L; // 上一个关键帧时间戳
    public long lastFrameMills = 0L;  // 上一帧时间戳

    /**
     * Set only for the last file of the list. When both tracks of that file end, the status turns
     * to STOP.
     */
    private boolean isLastMedia = false; // 当前是否为最后一个媒体文件

    private int logicChannelNo = 0; // 逻辑通道

    /**
     * Cleared when parseFrame releases the extractors, so no advance() call reaches a released
     * extractor.
     */
    private boolean isVideoExtractorStart = false; // 音视频提取器是否启动作为标记
    private boolean isAudioExtractorStart = false;

    private Channel mChannel;

    public static MediaParseHelper getInstance() {
        // Lazily creates one shared instance. parseFrame clears it once that instance's playback
        // has stopped, so the next call builds a fresh one.
        if (mMediaParseHelper == null) {
            mMediaParseHelper = new MediaParseHelper();
        }
        return mMediaParseHelper;
    }

    public void init(List<File> files, Channel channel, int channelNo) {
        // reset() also sets the file index back to 0. Both start flags are set so the read loop
        // calls advance().
        reset();
        mMediaFiles = null;
        setMediaStatus(MediaStatus.STATUS_PLAY);
        mMediaFiles = files;
        mChannel = channel;
        mAudioExtractor = new MediaExtractor();
        mVideoExtractor = new MediaExtractor();
        logicChannelNo = channelNo;
        isVideoExtractorStart = true;
        isAudioExtractorStart = true;
    }

    /**
     * mCurrTimeMills, playMultiple and the play status are not touched here, so a seek position
     * set before loopMediaFiles still decides where the first file starts.
     */
    private void reset() {
        videoTrackIndex = -1;
        audioTrackIndex = -1;
        mSpsPps = null;
        tempBytes = null;
        currAFrameTime = 0L;
        currVFrameTime = 0L;
        isLastAFrame = false;
        isLastVFrame = false;
        lastKeyFrameMills = 0L;
        lastFrameMills = 0L;
        mCurrFileIndex = 0;
        isLastMedia = false;
    }

    /**
     * Loads the file and records the index of the video track and of the audio track; if a file
     * has several of one kind, the last one wins. For tracks [video, audio] this gives
     * videoTrackIndex 0 and audioTrackIndex 1. The video track needs csd-0 and csd-1 with backing
     * arrays; otherwise requireNonNull or array() throws, and parseFrame's catch ends that file.
     */
    private void extractorMedia(MediaExtractor extractor, String source) {
        setDataSource(extractor, source);
        int trackCount = extractor.getTrackCount();
        MediaFormat format;
        String mime;
        for (int i = 0; i < trackCount; i++) {
            format = extractor.getTrackFormat(i);
            mime = format.getString(MediaFormat.KEY_MIME);
            if (mime == null) continue;
            if (mime.startsWith("video/")) {
                videoTrackIndex = i;
                // 获取SPS PPS
                ByteBuffer spsByte = format.getByteBuffer("csd-0");
                ByteBuffer ppsByte = format.getByteBuffer("csd-1");
                mSpsPps = ConvertUtil.arrayMerge(Objects.requireNonNull(spsByte).array(),
                        Objects.requireNonNull(ppsByte).array());
            }
            if (mime.startsWith("audio/")) {
                audioTrackIndex = i;
            }
        }
    }

    /**
     * Opens the file only to hand its descriptor to the extractor, then closes the stream. Any
     * error is printed and not rethrown, so the caller goes on regardless.
     */
    private void setDataSource(MediaExtractor extractor, String path) {
        FileInputStream fis = null;
        try {
            File file = new File(path);
            fis = new FileInputStream(file);
            extractor.setDataSource(fis.getFD());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // 判断文件含有音频轨道
    private boolean hasAudioTrack() {
        return audioTrackIndex != -1;
    }

    private boolean isChannelActive() {
        return mChannel != null && mChannel.isActive();
    }

    @Override
    public synchronized void loopMediaFiles(int index) {
        try {
            // Nothing is read without files, with an index past the end, or while paused or
            // stopped. A rewind may start from any index up to size - 1.
            if (mMediaFiles == null || mMediaFiles.isEmpty() || index >= mMediaFiles.size() || !isPlay()) {
                return;
            }
            int fileSize = mMediaFiles.size();
            // The first file is read from mCurrTimeMills on, the next ones from their start; key-frame
            // rewind goes through the earlier files instead, each from its end.
            for (int i = index; i >= 0 && i < fileSize; i += fastBack ? -1 : 1) {
                // reset() zeroes mCurrFileIndex, so the index is set after it.
                reset();
                mCurrFileIndex = i;
                if (i == fileSize - 1) {
                    isLastMedia = true; // 标记当前为最后一个媒体文件
                }
                // Each file gets new extractors, since parseFrame's finally releases and nulls the
                // previous ones.
                mAudioExtractor = new MediaExtractor();
                mVideoExtractor = new MediaExtractor();
                isVideoExtractorStart = true;
                isAudioExtractorStart = true;
                LogU.d("media===", "文件*" + (i + 1) + "*读取中...");
                parseFrame(mMediaFiles.get(i).getPath());
                // Does not go on to the next file once the connection is inactive or reading is
                // paused or stopped, so a later play goes on from this file and time.
                if (!mChannel.isActive() || !isPlay()) {
                    break;
                }
                // Integer.MAX_VALUE ms gives configVideo a seek target of 2,147,483,647,000 µs at
                // multiple 1, which still fits in a long.
                mCurrTimeMills = fastBack ? Integer.MAX_VALUE : 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The seek target in microseconds undoes the division in getVideoMills: mCurrTimeMills 5000 at
     * multiple 2 gives 10,000,000 µs, 10 s into the file. SEEK_TO_CLOSEST_SYNC lands on a sync
     * sample, so reading starts with a key frame near that time.
     */
    private void configVideo(String path) {
        // This scan also sets audioTrackIndex, which configAudio checks, so video must be
        // configured first.
        extractorMedia(mVideoExtractor, path);
        mVideoExtractor.selectTrack(videoTrackIndex);
        mVideoExtractor.seekTo(mCurrTimeMills * playMultiple * 1000, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
    }

    private void configAudio(String path) {
        if (hasAudioTrack()) {
            extractorMedia(mAudioExtractor, path);
            mAudioExtractor.selectTrack(audioTrackIndex);
            mAudioExtractor.seekTo(mCurrTimeMills * playMultiple * 1000, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
        } else {
            // A file without audio counts as audio-ended at once, so the loop ends on the video
            // end alone.
            isLastAFrame = true;
        }
    }

    public void parseFrame(String path) {
        try {
            // 视频信息读取
            configVideo(path);

            // 音频信息读取
            configAudio(path);

            while (true) {
                /*
                 * 当前视频和音频帧都到达文件末尾时
                 */
                if ((isLastVFrame && isLastAFrame) || !isPlay() || !isChannelActive()) {
                    // The shared instance is dropped only after a stop, not on a pause or a lost
                    // channel, so a later play can go on with the same instance.
                    if (mMediaParseHelper == this && getCurrPlayStatus() == MediaStatus.STATUS_STOP) {
                        mMediaParseHelper = null;
                    }
                    break;
                }

                /*
                 * 同时获取音视频时间戳
                 */
                currVFrameTime = getVideoMills();
                // With video at 40 ms and audio at 23 ms, the audio sample goes first. On equal
                // times, video goes first.
                if (hasAudioTrack()) {
                    currAFrameTime = getAudioMills();
                    // 先推送时间戳较早的帧，音频读完后只推送视频
                    if ((currVFrameTime <= currAFrameTime || isLastAFrame) && !isLastVFrame) {
                        videoFramePushFlow();
                        if (mVideoExtractor != null && isVideoExtractorStart) {
                            nextVideoSample();
                        }
                    } else {
                        // Reached when audio is earlier or video has ended. Once audio has ended
                        // too, the loop condition at the top stops the loop.
                        if (!isLastAFrame) {
                            audioFramePushFlow();
                            if (mAudioExtractor != null && isAudioExtractorStart) {
                                mAudioExtractor.advance();
                            }
                        }
                    }
                } else { // 文件不含有音频轨道
                    videoFramePushFlow();
                    if (mVideoExtractor != null && isVideoExtractorStart) {
                        nextVideoSample();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs for each file, also after an exception, which is why loopMediaFiles creates
            // fresh extractors per file.
            if (mVideoExtractor != null) {
                mVideoExtractor.release();
                mVideoExtractor = null;
                isVideoExtractorStart = false;
            }
            if (mAudioExtractor != null) {
                mAudioExtractor.release();
                mAudioExtractor = null;
                isAudioExtractorStart = false;
            }
        }

    }

    // Key-frame rewind steps back to the key frame before the one just read, without audio; at the
    // first key frame the file is done, and at that of the first file reading pauses there.
    private void nextVideoSample() {
        if (!fastBack) {
            mVideoExtractor.advance();
            return;
        }
        long time = mVideoExtractor.getSampleTime();
        // Seeking to time - 1 with SEEK_TO_PREVIOUS_SYNC looks for a key frame strictly before the
        // current one.
        mVideoExtractor.seekTo(time - 1, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        isLastAFrame = true;
        // If the seek did not move back, the file's first key frame was just pushed.
        if (mVideoExtractor.getSampleTime() >= time) {
            isLastVFrame = true;
            if (mCurrFileIndex == 0) {
                setMediaStatus(MediaStatus.STATUS_PAUSE);
            }
        }
    }

    private long getAudioMills() {
        if (isLastAFrame) return 0;
        // Converts the sample time from µs to ms, then divides by the speed: 3,000,000 µs at
        // multiple 2 gives 1500 ms.
        return ((mAudioExtractor.getSampleTime() / 1000)) / playMultiple;
    }

    private long getVideoMills() {
        if (isLastVFrame) return 0;
        return ((mVideoExtractor.getSampleTime() / 1000)) / playMultiple;
    }

    // 将视频帧拆分为NAL单元后按类型推流
    private void videoFramePushFlow() {
        byte[] frameByte = getVideoFrameBytes();
        if (frameByte == null) return;
        // Kept so that a pause or seek resumes from the last pushed frame. It is also the
        // timestamp of every unit in this sample.
        mCurrTimeMills = currVFrameTime;
        List<byte[]> units = ConvertUtil.splitArray(frameByte, 0);
        int count = 0;
        int nalType;
        for (int i = 0; i < units.size(); i++) {
            // 获取分隔后的第标记位【前4自己为分隔标记】并与0x1F做与运算计算类型
            // 10 00 00 00 | 00 43 | AF 35 17.... 获取43，然后与1F做与运算
            nalType = (units.get(i)[4] & 0x1F);
            if (nalType == NAL_TYPE_IDR) {
                keyFramePushFlow(units.get(i));
            } else if (nalType == 1
                    || nalType == 2
                    || nalType == 3
                    || nalType == 4) { // P帧B帧 ... 帧
                if (count > 1) {
                    LogU.e("error, at least two video units appear");
                }
                count++;
                pboFramePushFlow(units.get(i));
            } else if (nalType != 7 && nalType != 8) { // 非SPS、PPS
                if (tempBytes != null) {
                    tempBytes = ConvertUtil.arrayMerge(tempBytes, units.get(i));
                } else {
                    tempBytes = units.get(i);
                }
            }
        }
        // Updated after all units, so each unit of one sample gets the same interval to the
        // previous frame.
        lastFrameMills = currVFrameTime;
    }

    // 关键帧推流
    private void keyFramePushFlow(byte[] bytes) {
        // 关键帧 SPS PPS 关键帧 ...
        byte[] frame = ConvertUtil.arrayMerge(ConvertUtil.arrayMerge(mSpsPps, tempBytes), bytes);
        if (mFrameListener != null) {
            // Example: at 2000 ms, with the last key frame at 1000 ms and the last frame at 1960
            // ms, the intervals passed are 1000 and 40.
            mFrameListener.onByteCallback(
                    FrameType.NAL_TYPE_IDR, frame, mCurrTimeMills,
                    mCurrTimeMills - lastKeyFrameMills,
                    mCurrTimeMills - lastFrameMills,
                    logicChannelNo, mChannel);
        }
        // Updated even without a listener, so the intervals stay right once a listener is set.
        lastKeyFrameMills = mCurrTimeMills;
        tempBytes = null;
    }

    //非关键帧推流
    private void pboFramePushFlow(byte[] bytes) {
        // In key-frame play mode only IDR units go out, and P/B units are dropped.
        if (getCurrPlayStatus() == MediaStatus.STATUS_KEY_FRAME_PLAY) { // 关键帧播放模式下不推送非关键帧
            return;
        }
        if (mFrameListener != null) {
            mFrameListener.onByteCallback(
                    FrameType.NAL_TYPE_PBO, bytes, mCurrTimeMills,
                    mCurrTimeMills - lastKeyFrameMills,
                    mCurrTimeMills - lastFrameMills,
                    logicChannelNo, mChannel);
        }
    }

    public void audioFramePushFlow() {
        // A null frame means the audio track just ended, and nothing is pushed.
        byte[] frame = getAudioFrameBytes();
        if (frame == null) return;
        // Audio and video share mCurrTimeMills and lastFrameMills, so intervals count from the
        // last frame of either track. lastKeyFrameMills moves only on video key frames.
        mCurrTimeMills = currAFrameTime;
        if (mFrameListener != null) {
            mFrameListener.onByteCallback(
                    FrameType.NAL_TYPE_AUD, frame,
                    mCurrTimeMills,
                    mCurrTimeMills - lastKeyFrameMills,
                    mCurrTimeMills - lastFrameMills,
                    logicChannelNo, mChannel);
        }
        lastFrameMills = mCurrTimeMills;
    }


    /**
     * Allocated once per instance and reused for every sample. Each read copies out
     * readSampleCount bytes, and clear() readies the buffer for the next read.
     */
    ByteBuffer videoByteBuffer = ByteBuffer.allocate(500 * 1024);
    ByteBuffer audioByteBuffer = ByteBuffer.allocate(500 * 1024);

    private byte[] getVideoFrameBytes() {
        byte[] byteArr;
        int readSampleCount = mVideoExtractor.readSampleData(videoByteBuffer, 0);
        // A negative count means the track has no more samples. If audio has already ended on the
        // last file, the status turns to STOP, which ends the loop in parseFrame and clears the
        // shared instance.
        if (readSampleCount < 0) {
            LogU.d("Video===", "last video frame");
            isLastVFrame = true;
            if (isLastAFrame && isLastMedia) { // 音频帧已读完，并且是最后一个媒体文件
                setMediaStatus(MediaStatus.STATUS_STOP);
            }
            return null;
        }
        byteArr = new byte[readSampleCount];
        videoByteBuffer.get(byteArr);
        videoByteBuffer.clear();
        return byteArr;
    }

    private byte[] getAudioFrameBytes() {
        byte[] byteArr;
        int readSampleCount = mAudioExtractor.readSampleData(audioByteBuffer, 0);
        // Same end handling as for video, checked from the audio side, so whichever track ends
        // second triggers the stop.
        if (readSampleCount < 0) {
            isLastAFrame = true;
            if (isLastVFrame && isLastMedia) { // 视频帧已读完，并且是最后一个媒体文件
                setMediaStatus(MediaStatus.STATUS_STOP);
            }
            return null;
        }
        byteArr = new byte[readSampleCount];
        audioByteBuffer.get(byteArr);
        audioByteBuffer.clear();
        return byteArr;
    }

    /**
     * Without a listener, frames are still read and timestamps kept, but nothing is sent.
     */
    public void setOnParseFrameListener(OnParseFrameListener listener) {
        mFrameListener = listener;
    }
}
