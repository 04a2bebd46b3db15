/*
 * Handles the platform's reply to a media upload: when it asks for a re-upload, MonitorHelper
 * resends the named packages; otherwise nothing happens.
 */
package com.zw.car.net.msg.handler;

import com.zw.car.net.msg.MessagePacket;
import com.zw.car.net.msg.body.MediaUploadAck;
import com.zw.car.net.msg.body.monitor.helper.MonitorHelper;
import com.zw.car.net.utils.ConstantUtil;

import io.netty.channel.ChannelHandlerContext;

/**
 * 平台响应多媒体数据上传
 *
 */
@MsgHandler(msgIds = ConstantUtil.T808_MEDIA_DATA_UPLOAD_ACK)
public class MediaUploadAckHandler implements MessageHandler {

    @Override
    public void handle(ChannelHandlerContext context, MessagePacket packet) {
        MediaUploadAck mediaAck = packet.getBody();
        if (mediaAck.isNeedReUpload()) {
            // The media id is lowered by one first, so platform id 3 reaches MonitorHelper as 2.
            MonitorHelper.get().sendMediaData(mediaAck.getMediaId() - 1, mediaAck.getIds());
        }
    }
}
