/*
 * Handles an attachment upload request from the platform. It stores the request in AnnexHelper and
 * acknowledges it at once. Then, on the application's attachment executor, it connects to the file
 * server named in the request and asks the device for each media item linked to the alarm. The
 * rest of the upload flow later reads the stored request, the saved channel and the expected file
 * count through AnnexHelper.
 */
package com.zw.car.net.msg.handler.annexupload;

import cn.ycbjie.ycthreadpoollib.PoolThread;
import cn.ycbjie.ycthreadpoollib.deliver.AndroidDeliver;

import com.zw.car.CarApplication;
import com.zw.car.net.client.AnnexClient;
import com.zw.car.net.msg.MessageHead;
import com.zw.car.net.msg.MessagePacket;
import com.zw.car.net.msg.body.CommonAck;
import com.zw.car.net.msg.body.annexupload.AlarmAnnexFlag;
import com.zw.car.net.msg.body.annexupload.AnnexHelper;
import com.zw.car.net.msg.body.annexupload.AnnexUploadRequestInfo;
import com.zw.car.net.msg.body.device.DeviceAlarmAnnexInfo;
import com.zw.car.net.msg.body.device.sender.DeviceSender;
import com.zw.car.net.msg.handler.MessageHandler;
import com.zw.car.net.msg.handler.MsgHandler;
import com.zw.car.net.utils.ConstantUtil;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;

import java.util.List;

/**
 * 文件上传请求
 */
@MsgHandler(msgIds = ConstantUtil.T808_ANNEX_UPLOAD_REQUEST)
public class AnnexUploadRequestHandler implements MessageHandler {
    /**
     * Shared executor taken from the application; its name and deliver are reset on every request
     * before a task is queued.
     */
    private PoolThread executor = CarApplication.getInstance().getAnnexExecutor();

    @Override
    public void handle(ChannelHandlerContext ctx, MessagePacket packet) {
        AnnexUploadRequestInfo info = (AnnexUploadRequestInfo) packet.getBody();
        // Stored before anything else so later steps of the upload flow can read the file server
        // and alarm details.
        AnnexHelper.get().setUploadRequestInfo(info);
        MessageHead messageHead = packet.getHead();
        // The acknowledgement with result 0 goes out on the incoming channel before the connection
        // task is queued, so the platform is answered whatever happens in that task.
        CommonAck.send(ctx, messageHead.getMsgID(), messageHead.getMsgSN(), 0);
        AlarmAnnexFlag alarmFlagInfo = info.getAlarmFlagInfo();
        // Underscore-separated key used only to name the executor; the media lookup inside the
        // task uses the key without a separator.
        String alarmKey = alarmFlagInfo.getAlarmTime() + "_" + alarmFlagInfo.getAlarmFlag();
        executor.setName(alarmKey);
        executor.setDeliver(new AndroidDeliver());
        // Runs off the Netty thread. The port is masked to 0..65535, so a negative stored value
        // such as -25536 becomes 40000, and the resulting channel is saved before any media is
        // requested.
        executor.execute(() -> {
            //1.建立连接,保存通道信息
            Channel channel = AnnexClient.INSTANCE.connect(info.getFileIp(), info.getFileTcpPort() & 0xffff);
            //保存已连接的客户端
            AnnexHelper.get().setAnnexChannel(channel);

            //2-1.请求媒体数据
            String key = alarmFlagInfo.getAlarmTime() + alarmFlagInfo.getAlarmFlag();
            // Key built by the same expression as in the upload-complete handler, so both handlers
            // reach the same media list.
            List<DeviceAlarmAnnexInfo> medias = AnnexHelper.get().getMediasById(key);
            //3.保存当前需要上传多少个文件
            AnnexHelper.get().setCurrAlarmAnnexSize(medias.size());
            // Each media item becomes one media data request to the ADAS device number, identified
            // by its type and id. An empty list sends none and records a size of zero.
            for (DeviceAlarmAnnexInfo media : medias) {
                DeviceSender.sendRequestMediaData(ConstantUtil.DEVICE_NO_ADAS, media.getMediaType(), media.getMediaId());
            }
        });

    }


}
