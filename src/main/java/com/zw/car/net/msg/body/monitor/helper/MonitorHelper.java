package com.zw.car.net.msg.body.monitor.helper;

import com.zw.car.net.msg.body.MediaDataInfo;
import com.zw.car.net.msg.body.MediaEventInfo;
import com.zw.car.net.msg.body.gps.GpsHelper;
import com.zw.car.net.msg.body.monitor.CameraShootAck;
import com.zw.car.net.msg.body.monitor.TerminalParamAck;
import com.zw.car.net.utils.ChannelUtil;
import com.zw.car.net.utils.ConstantUtil;
import com.zw.car.net.utils.FileUtils;
import com.zw.car.net.utils.StringUtils;

import io.netty.channel.ChannelHandlerContext;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Process-wide helper for camera shots. fileList is shared state: getCameraFiles fills it, and
 * sendMediaEventInfo and the resend method read it by position.
 */
public class MonitorHelper {
    //存取依据key，用来存取消息的流水号
    public static final String KEY_CAMERA_SHOOT_MSG_SN = "cameraShoot";
    // 拍摄照片的保存路径, also where stored media are searched
    public static final String PICTURE_PATH = "/storage/udisk3/DCIM/PIC_F";
    private static MonitorHelper instance;
    private Map<String, Integer> mSNMap = new HashMap<>();

    // 获取文件保存路径，然后发送给链接
    private List<File> fileList;
    // 发送消息需要的参数
    private ChannelHandlerContext handlerContext;
    private int channelId = 0;

    private MonitorHelper() {
    }

    /**
     * Lazily creates the one shared instance on first call. Every caller gets the same map,
     * context and file list.
     */
    public static MonitorHelper get() {
        if (instance == null) {
            instance = new MonitorHelper();
        }
        return instance;
    }

    public void setChannelId(int id) {
        channelId = id;
    }

    public void setContext(ChannelHandlerContext context) {
        handlerContext = context;
    }

    public void put(String key, int value) {
        mSNMap.put(key, value);
    }

    public Integer get(String key) {
        return mSNMap.get(key);
    }

    /***
     * 获取指定文件夹下的所有文件，并存到到fileList中
     *
     * @param path 拍摄照片的保存路径
     * @return 文件列表
     */
    public List<File> getCameraFiles(String path) {
        // The filter accepts every entry, so every file under the path is listed. A null result
        // becomes an empty list so callers can always call size().
        fileList = FileUtils.listFilesWithFilter(path, (file, fileName) -> true);
        if (fileList == null) {
            fileList = new ArrayList<>();
        }
        return fileList;
    }

    /***
     * 发送拍摄回复的指令
     *
     * @param index 主动发送摄像头立即拍摄，如果拍摄成功index会大于-1
     * @param path  拍摄照片的保存路径*/

    public void sendCameraShootAck(int index, String path) {
        CameraShootAck body = new CameraShootAck();

        // Only -1 reports failure (0x01). Any other index, including other negatives, reports
        // success (0x00).
        if (index != -1) {
            body.setResult(0x00);
        } else {
            body.setResult(0x01);
        }

        // The serial must have been put under KEY_CAMERA_SHOOT_MSG_SN before this call.
        body.setMsgSN(MonitorHelper.get().get(MonitorHelper.KEY_CAMERA_SHOOT_MSG_SN));
        // 设置文件个数
        List<File> files = getCameraFiles(path);
        body.setIdNum(files.size());
        // 设置id列表
        List<Integer> list = new ArrayList<>();
        // IDs number the files from 1, so 3 files give [1, 2, 3], as the media events below do.
        for (int i = 0, size = files.size(); i < size; i++) {
            list.add(i + 1);
        }
        body.setIdList(list);
        ChannelUtil.send(handlerContext, ConstantUtil.T808_CAMERA_SHOOTING_ACK, body);
    }

    /**
     * 发送多媒体数据上传的事件
     */
    public void sendMediaEventInfo() {
        // Reads the list from the last getCameraFiles call. Each file gets its own MediaEventInfo,
        // as the send is encoded later, and its event (0x0800) before its data (0x0801).
        for (int i = 0, size = fileList.size(); i < size; i++) {
            //存放数据
            MediaEventInfo mediaEventInfo = new MediaEventInfo();
            mediaEventInfo.setMediaId(i + 1);
            mediaEventInfo.setMediaType(getMediaType(fileList.get(i)));
            mediaEventInfo.setMediaCode(getMediaCode(fileList.get(i)));
            mediaEventInfo.setEventCode(0);
            mediaEventInfo.setChannelId(channelId);

            // 发送事件
            ChannelUtil.send(handlerContext, ConstantUtil.T808_MEDIA_EVENT_INFO_UPLOAD, mediaEventInfo);
            // 发送数据
            sendMediaData(mediaEventInfo, fileList.get(i));
        }
    }

    /**
     * Sends one file as a shoot's files are sent, on the given link and channel. It becomes the
     * listed file, so a re-send request for media id 1 names it.
     */
    public void sendMediaFile(ChannelHandlerContext context, int channel, File file) {
        handlerContext = context;
        channelId = channel;
        fileList = Collections.singletonList(file);
        sendMediaEventInfo();
    }

    /***
     * 调用这个函数之前，一定要先把结果发送到服务器。
     *
     * @param file 要发送的文件
     */
    private void sendMediaData(MediaEventInfo mediaEventInfo, File file) {
        MediaDataInfo mediaDataInfo = new MediaDataInfo();
        mediaDataInfo.setGpsInfo(GpsHelper.get().getCurrGpsInfo());
        mediaDataInfo.setMediaEventInfo(mediaEventInfo);

        String str = FileUtils.getImageStrByCodec(file.getAbsolutePath());
        // The threshold is 64 * 1024 = 65536, compared with the string's default-charset byte
        // length.
        if (str.getBytes().length > 64 * 1024) { // 如果图片大于64K，则进行图片分割，分多次发
            List<String> splitList = StringUtils.splitBySize(str, 64 * 1024);
            for (int i = 0, size = splitList.size(); i < size; i++) {
                // Each piece gets its own MediaDataInfo, as the send is encoded later.
                mediaDataInfo = new MediaDataInfo();
                mediaDataInfo.setGpsInfo(GpsHelper.get().getCurrGpsInfo());
                mediaDataInfo.setMediaEventInfo(mediaEventInfo);
                mediaDataInfo.setMediaData(splitList.get(i));
                // 发送消息
                ChannelUtil.send(handlerContext, ConstantUtil.T808_MEDIA_DATA_UPLOAD, mediaDataInfo);
            }
        } else { // 如果图片不大于64K，直接发就可以
            mediaDataInfo.setMediaData(str);
            // 发送消息
            ChannelUtil.send(handlerContext, ConstantUtil.T808_MEDIA_DATA_UPLOAD, mediaDataInfo);
        }
    }

    /***
     * 根据丢包ID列表，重新发送丢包数据
     *
     * @param index  丢包图片的索引
     * @param idList 丢包ID列表
     */
    public void sendMediaData(int index, List<Integer> idList) {
        // index is a 0-based position in the last listed files, so media id index + 1 matches
        // sendMediaEventInfo. Each idList entry selects a piece produced by the same 64 * 1024
        // split used in sendMediaData, so piece numbers agree.
        File file = fileList.get(index);
        MediaEventInfo mediaEventInfo = new MediaEventInfo();
        mediaEventInfo.setMediaId(index + 1);
        mediaEventInfo.setMediaType(getMediaType(file));
        mediaEventInfo.setMediaCode(getMediaCode(file));
        mediaEventInfo.setEventCode(0);
        mediaEventInfo.setChannelId(channelId);

        // Any exception, such as a piece id out of range, is printed. The remaining pieces in
        // idList are then not sent.
        try {
            List<String> splitList = StringUtils.splitBySize(FileUtils.getImageStrByCodec(file.getAbsolutePath()), 64 * 1024);
            for (int k = 0, size = idList.size(); k < size; k++) {
                // Each piece gets its own MediaDataInfo, as the send is encoded later.
                MediaDataInfo mediaDataInfo = new MediaDataInfo();
                mediaDataInfo.setGpsInfo(GpsHelper.get().getCurrGpsInfo());
                mediaDataInfo.setMediaEventInfo(mediaEventInfo);
                mediaDataInfo.setMediaData(splitList.get(idList.get(k)));
                // 发送消息
                ChannelUtil.send(handlerContext, ConstantUtil.T808_MEDIA_DATA_UPLOAD, mediaDataInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 获取多媒体的类型
    private int getMediaType(File file) {
        // A type that is not image, audio or video falls back to 0, the same as images.
        String mime = FileUtils.getMimeType(file.getAbsolutePath());
        if (mime.startsWith("image/")) {
            //图像
            return 0;
        } else if (mime.startsWith("audio/")) {
            //音频
            return 1;
        } else if (mime.startsWith("video/")) {
            //视频
            return 2;
        } else {
            return 0;
        }
    }

    // 获取多媒体文件格式编码
    private int getMediaCode(File file) {
        // The extension is lowercased so "JPEG" matches. Unlisted extensions, "jpg" included,
        // return the default 0.
        String extension = FileUtils.getFileExtension(file).toLowerCase();
        switch (extension) {
            case "jpeg":
                //jpg 常用的图片文件格式
                return 0;
            case "tif":
                //不压缩的图片文件格式
                return 1;
            case "mp3":
                return 2;
            case "wav":
                return 3;
            case "wmv":
                return 4;
        }
        return 0;
    }

    /**
     * Sends on the given context, not the stored handlerContext.
     */
    public void sendTerminalParamAck(ChannelHandlerContext context, TerminalParamAck body) {
        ChannelUtil.send(context, ConstantUtil.T808_PARAM_ACK, body);
    }
}
