/*
 * Handles the platform's notice that an alarm attachment upload has finished. It maps the reported
 * file name back to its alarm. It then either re-sends the byte ranges listed in the message from
 * the cached attachment data, or clears the alarm's pending media list. It relies on state
 * AnnexHelper holds from the upload request flow: the file-name-to-alarm mapping, the cached
 * attachment list and the media list, all reached through the same alarm key.
 */
package com.zw.car.net.msg.handler.annexupload;

import com.zw.car.net.msg.MessagePacket;
import com.zw.car.net.msg.body.annexupload.AlarmAnnexFlag;
import com.zw.car.net.msg.body.annexupload.AnnexBatchInfo;
import com.zw.car.net.msg.body.annexupload.AnnexHelper;
import com.zw.car.net.msg.body.annexupload.AnnexInfo;
import com.zw.car.net.msg.body.annexupload.AnnexUploadCompleteInfo;
import com.zw.car.net.msg.handler.MessageHandler;
import com.zw.car.net.msg.handler.MsgHandler;
import com.zw.car.net.utils.ConstantUtil;
import com.zw.car.net.utils.ConvertUtil;

import io.netty.channel.ChannelHandlerContext;

/**
 * 附件上传完毕指令
 */
@MsgHandler(msgIds = ConstantUtil.T808_ANNEX_UPLOAD_COMPLETE)
public class AnnexUploadCompleteHandler implements MessageHandler {

    @Override
    public void handle(ChannelHandlerContext ctx, MessagePacket packet) {
        AnnexUploadCompleteInfo info = (AnnexUploadCompleteInfo) packet.getBody();

        //报警附件键
        AlarmAnnexFlag annexFlag = AnnexHelper.get().getAnnexKeyInfoByFileName(info.getFileName());
        // A file name with no known alarm ends handling silently, with nothing re-sent or cleared.
        if (annexFlag == null) {
            return;
        }
        // Built by the same expression the request handler uses for getMediasById, so both flows
        // address the same media list.
        String alarmAnnexKey = annexFlag.getAlarmTime() + annexFlag.getAlarmFlag();
        // Result 0x1 triggers retransmission of the listed batches; any other value is treated as
        // completion.
        if (info.getUploadResult() == 0x1) {
            try {
                // The flag's retain value serves as the index into the alarm's attachment list to
                // pick the cached file.
                AnnexInfo savedInfo = AnnexHelper.get().getAlarmAnnex(alarmAnnexKey)
                        .getAnnexInfoList().get(annexFlag.getRetain());
                byte[] data = savedInfo.getData();


                for (AnnexBatchInfo batchInfo : info.getBatchInfoList()) {
                    // Each batch is cut from the cached bytes by offset and length, so offset 1024
                    // with length 512 yields bytes 1024 to 1535. It is sent with its own offset so
                    // the receiver can place it. An empty batch list sends nothing.
                    byte[] realData = ConvertUtil.subBytes(data, batchInfo.getOffset(), batchInfo.getDataLength());
                    AnnexHelper.get().sendAnnexStream(info.getFileName(), realData, batchInfo.getOffset());
                }
            } catch (Exception e) {
                // Any exception, such as an index outside the attachment list, stops the remaining
                // batches and is only printed; batches already sent stay sent.
                e.printStackTrace();
            }
        } else {
            //上传完成
            AnnexHelper.get().getMediasById(alarmAnnexKey).clear();
        }
    }


}
