package com.zw.car.net.msg.handler;

import com.zw.car.net.msg.MessagePacket;
import com.zw.car.net.msg.body.MediaRetrieveAck;
import com.zw.car.net.msg.body.MediaRetrieveInfo;
import com.zw.car.net.msg.body.MediaRetrieveUploadInfo;
import com.zw.car.net.msg.body.monitor.helper.MonitorHelper;
import com.zw.car.net.utils.ChannelUtil;
import com.zw.car.net.utils.ConstantUtil;
import com.zw.car.net.utils.DateUtil;
import com.zw.car.net.utils.FileUtils;

import io.netty.channel.ChannelHandlerContext;

import java.io.File;
import java.util.List;

/**
 * 服务器检索音视频资源
 */
@MsgHandler(msgIds = ConstantUtil.T808_MEDIA_DATA_RETRIEVE)
public class MediaRetrieveHandler implements MessageHandler {

    @Override
    public void handle(ChannelHandlerContext ctx, MessagePacket packet) {
        MediaRetrieveInfo body = packet.getBody();
        // One 2050 reply lists every matching file; the media ids are the zero-based indexes.
        List<File> list = getMediaList(body.getChannelId(), body.getStartTime(), body.getEndTime());
        int size = list.size();
        MediaRetrieveAck ack = new MediaRetrieveAck();
        ack.setAckSN(packet.getHead().getMsgSN());
        ack.setMediaId(0);
        ack.setMediaType(body.getMediaType());
        ack.setChannelId(body.getChannelId());
        ack.setEventCode(body.getEventCode());
        ack.setMediaCount(size);
        ChannelUtil.send(ctx, ConstantUtil.T808_MEDIA_DATA_RETRIEVE_ACK, ack);

        // Sent under 34819 after the reply, even when nothing matched. It echoes the
        // query, with delete flag 0.
        MediaRetrieveUploadInfo info = new MediaRetrieveUploadInfo();
        info.setChannelId(body.getChannelId());
        info.setMediaType(body.getMediaType());
        info.setEventCode(body.getEventCode());
        info.setStartTime(body.getStartTime());
        info.setEndTime(body.getEndTime());
        info.setDelFlag(0);
        ChannelUtil.send(ctx, ConstantUtil.T808_MEDIA_DATA_RETRIEVE_UPLOAD, info);
    }

    private List<File> getMediaList(int channelId, String startTime, String endTime) {
        return FileUtils.listFilesWithFilter(MonitorHelper.PICTURE_PATH, (dir, name) -> {
            // Names are split on '_'. Part 0 must equal the channel id, and part 1 must fall in
            // the time range. A name with no '_' is no picture of any channel.
            String[] split = name.split("_");
            if (split.length < 2 || !DateUtil.isEffectiveDate(split[1], startTime, endTime)) {
                return false;
            }
            if (!String.valueOf(channelId).equals(split[0])) {
                return false;
            }
            return true;
        });
    }
}
