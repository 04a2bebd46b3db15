/*
 * Groups recorded video files of one camera channel into playback records and reports them to the
 * platform. send asks getVideoFileList for matching files. filterCondition picks them by channel
 * prefix, extension and time window, and they come back sorted by modification time. send walks
 * them in that order, opening a record at the first file or at any file that isFileEndWith matches
 * with "S", and closing it just before the next such file or at the last one. Records pile up in
 * the shared videos list, which only clear() empties, and go out in the reused ack when the caller
 * asks.
 */
package com.zw.car.net.msg.body.video.sender;

import com.zw.car.constant.CameraDirect;
import com.zw.car.net.msg.body.video.playback.PlaybackVideoList;
import com.zw.car.net.msg.body.video.playback.PlaybackVideoListAck;
import com.zw.car.net.utils.ChannelUtil;
import com.zw.car.net.utils.ConstantUtil;
import com.zw.car.net.utils.FileUtils;
import com.zw.car.net.utils.RegUtils;
import com.zw.car.net.utils.StringUtils;

import io.netty.channel.ChannelHandlerContext;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 回放文件整理
 *
 */
public class PlaybackSender {
    /**
     * Single shared instance, created lazily by get(), so its videos list lives across calls.
     */
    private static PlaybackSender playbackSender;
    private PlaybackVideoListAck ack;
    /**
     * Records found so far; send only appends to it, so a caller wanting a fresh list calls
     * clear() first.
     */
    private List<PlaybackVideoList> videos;

    public PlaybackSender() {
        ack = new PlaybackVideoListAck();
        videos = new ArrayList<>();
    }

    public static PlaybackSender get() {
        if (playbackSender == null) {
            playbackSender = new PlaybackSender();
        }
        return playbackSender;
    }

    public void clear() {
        if (videos != null) {
            videos.clear();
        }
    }

    /**
     * 整理录像文件
     *
     * @param context        context
     * @param channelNo      通道号
     * @param mediaType      音视频类型
     * @param bitStreamType  码流类型
     * @param storageType    存储类型
     * @param startTime      开始时间
     * @param endTime        结束时间
     * @param ackSn          平台的消息sn
     * @param isNeedUploadAck 是否需要上传文件列表
     */
    public void send(ChannelHandlerContext context, int channelNo, int mediaType, int bitStreamType,
                     int storageType, String startTime, String endTime, int ackSn, boolean isNeedUploadAck) {
        File[] videoFileList = getVideoFileList(channelNo, startTime, endTime);
        // An empty result skips grouping, and the ack then reports whatever videos already holds,
        // possibly zero records.
        if (videoFileList.length != 0) {
            int length = videoFileList.length;
            String recordStartTime = "";
            String recordEndTime = "";
            // Sizes of all files in the current record add up here and reset once the record is
            // stored.
            int fileSize = 0;
            for (int i = 0; i < length; i++) {
                File file = videoFileList[i];
                fileSize += FileUtils.getFileSize(file);
                PlaybackVideoList list = new PlaybackVideoList();
                // An "S" file starts a new record and takes its start time from its name; the
                // first file also starts one even without the mark.
                if (FileUtils.isFileEndWith(videoFileList[i], "S")) {
                    recordStartTime = StringUtils.getDate(videoFileList[i].getName());
                    if (i == length - 1) {
                        recordEndTime = getEndTime(videoFileList[i], endTime);
                    }
                } else if (i == 0) {
                    recordStartTime = StringUtils.getDate(videoFileList[i].getName());
                }
                // A record closes on the last file or on the file just before the next "S" file,
                // with that file's end time capped at endTime. Example: for [A(S), B, C(S)], A
                // opens a record and is skipped, B closes it with A's start, B's end and size A+B,
                // and C forms a record of its own.
                if (i == length - 1 || i < length - 1 && FileUtils.isFileEndWith(videoFileList[i + 1], "S")) {
                    recordEndTime = getEndTime(videoFileList[i], endTime);
                }
                // Files inside a record have no end time yet, so they only add their size and move
                // on.
                if (StringUtils.isEmptyOrNull(recordEndTime) || StringUtils.isEmptyOrNull(recordStartTime)) {
                    continue;
                }
                list.setStartTime(recordStartTime);
                list.setEndTime(recordEndTime);
                list.setLogicChannelNo(channelNo);
                list.setAlarmFlag(0L);
                list.setMediaType(mediaType);
                list.setBitStreamType(bitStreamType);
                list.setStorageType(storageType);
                list.setFileSize(fileSize);
                videos.add(list);
                recordStartTime = "";
                recordEndTime = "";
                fileSize = 0;
            }
        }
        // Without the flag the records stay in videos and go out with a later call that sets it,
        // unless clear() runs in between.
        if (isNeedUploadAck) {
            ack.setMsgSN(ackSn);
            ack.setVideoRecordCount(videos.size());
            ack.setVideoLists(videos);
            ChannelUtil.send(context, ConstantUtil.T808_SEND_VIDEO_MONTH_LIST, ack);
        }
    }

    /**
     * 搜索所有满足条件的文件
     *
     * @param channelNo 通道号
     * @param start     起始时间
     * @param end       结束时间
     * @return 文件列表
     */
    private File[] getVideoFileList(int channelNo, String start, String end) {
        String name = CameraDirect.getDirectNo(channelNo);
        // Only files in the channel's video folder whose names pass filterCondition are listed.
        List<File> listFile = FileUtils.listFilesWithFilter(FileUtils.getVideoPath(name), (dir, fileName) -> {
            return filterCondition(channelNo, start, end, fileName);
        });
        // A null or empty result becomes an empty list, so toArray and the sort still work and
        // send sees a zero-length array.
        if (listFile == null || listFile.size() == 0) {
            listFile = new ArrayList<>();
        }
        File[] filterFile = listFile.toArray(new File[0]);
        // Oldest modification first; send relies on this order when it chains neighbouring files
        // into records.
        Arrays.sort(filterFile, (f1, f2) -> Long.compare(f1.lastModified(), f2.lastModified()));
        return filterFile;

    }

    /**
     * 通道是否一致并且在开始和结束之间的时间范围内
     */
    private boolean filterCondition(int channelNo, String start, String end, String fileName) {
        // The name must start with the same direct number that picks the folder.
        boolean channelNoFlag = fileName.startsWith(CameraDirect.getDirectNo(channelNo));
        // Names must end in "ts" or "mp4"; anything else is dropped before any date parsing.
        boolean containExtension = fileName.endsWith("ts") || fileName.endsWith("mp4");
        if (channelNoFlag && containExtension) {
            // The file time is read from name characters 1 to 14, while start and end get a "20"
            // prefix before the same conversion.
            String fileDate = RegUtils.str2DateString(fileName.substring(1, 15));
            String startDate = RegUtils.str2DateString("20" + start);
            String endDate = RegUtils.str2DateString("20" + end);
            // fileDate >= startDate
            boolean afterStart = fileDate.compareTo(startDate) == 0 ? true : fileDate.compareTo(startDate) > 0 ? true : false;
            // fileDate <= endDate
            boolean beforeEnd = fileDate.compareTo(endDate) == 0 ? true : fileDate.compareTo(endDate) < 0 ? true : false;
            // Both bounds are inclusive, and the test compares strings, so str2DateString must
            // give text whose order follows time order.
            return afterStart && beforeEnd;
        }
        return false;
    }

    /**
     * Returns the file's modification time, but never later than limit. String comparison, so both
     * need the same format.
     */
    private String getEndTime(File file, String limit) {
        String fileModifiedTime = FileUtils.getFileModifiedTime(file);
        if (fileModifiedTime.compareTo(limit) > 0) {
            fileModifiedTime = limit;
        }
        return fileModifiedTime;
    }

}
