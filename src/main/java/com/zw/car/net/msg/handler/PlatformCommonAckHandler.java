/*
 * Handles the platform's general ack. It records the acknowledged serial number on the channel,
 * finishes login when the acknowledged message is the auth message, and otherwise uses the ack to
 * move an alarm-annex upload forward. An ack counts for the upload only if it matches a serial
 * number remembered in CarApplication.msgSNMap. An ack of the alarm-annex list sends the info of
 * each listed annex. An ack of one annex's info streams that annex's data in chunks and then sends
 * an upload-complete message, so each upload stage is triggered by the platform's reply to the
 * previous one.
 */
package com.zw.car.net.msg.handler;

import com.zw.car.CarApplication;
import com.zw.car.net.msg.MessagePacket;
import com.zw.car.net.msg.body.CommonAck;
import com.zw.car.net.msg.body.Register;
import com.zw.car.net.msg.body.annexupload.AnnexHelper;
import com.zw.car.net.msg.body.annexupload.AnnexInfo;
import com.zw.car.net.msg.body.annexupload.AnnexUploadCompleteAck;
import com.zw.car.net.msg.body.annexupload.sender.AnnexSender;
import com.zw.car.net.utils.ChannelUtil;
import com.zw.car.net.utils.ConstantUtil;
import com.zw.car.net.utils.ConvertUtil;
import com.zw.car.net.utils.GpsScheduled;
import com.zw.car.net.utils.StorageUtil;

import io.netty.channel.ChannelHandlerContext;

@MsgHandler(msgIds = {ConstantUtil.T808_PLAT_GE_ACK})
public class PlatformCommonAckHandler implements MessageHandler {

    @Override
    public void handle(ChannelHandlerContext ctx, MessagePacket packet) {
        final CommonAck commonAck = packet.getBody();
        final int msgSNAck = commonAck.getMsgSNAck();
        // Runs for every general ack, before either branch, whatever message id was acknowledged.
        ChannelUtil.ackMsgSN(ctx, msgSNAck);

        // Auth handling runs before handleAck, so the channel's auth state is settled before any
        // upload step is taken.
        if (commonAck.getMsgIdAck() == ConstantUtil.T808_AUTH) {
            handleAuthResult(ctx, commonAck);
        }

        handleAck(ctx, commonAck.getMsgIdAck(), msgSNAck);

    }

    // On success it marks the channel authenticated and starts the shared GpsScheduled timer only
    // if it is not already running, so a repeated auth cannot start it twice. On any other result
    // it marks the channel unauthenticated, drops the stored auth code and sends a fresh
    // registration.
    private void handleAuthResult(ChannelHandlerContext ctx, CommonAck commonAck) {
        int regResult = commonAck.getResult();
        if (regResult == ConstantUtil.ACK_SUCCESS) {
            ChannelUtil.setAuth(ctx, true);
            // 定时汇报 (strategy 0) runs from auth until the link drops; blind-area data goes first.
            ChannelUtil.sendExistLocalGpsData(ctx, ConstantUtil.T808_GPS_INFO_BATCH);
            if (CarApplication.params.getPositionReportStrategy() == 0 && !GpsScheduled.getInstance().isStart()) {
                GpsScheduled.getInstance().start();
            }
        } else {
            ChannelUtil.setAuth(ctx, false);
            // Without this removal the rejected code would stay stored; RegisterAckHandler stores
            // a new one under the same key after a successful registration.
            StorageUtil.remove("authCode");
            Register.send(ctx);
        }
    }

    private void handleAck(ChannelHandlerContext ctx, int msgId, int msgSNAck) {
        // The key joins message id and serial number, e.g. id M with serial 17 gives "M_17".
        // Removing it means a second ack for the same pair finds nothing and does nothing.
        Integer sentMsgSN = CarApplication.msgSNMap.remove(msgId + "_" + msgSNAck);
        if (sentMsgSN == null) {
            // A missing entry becomes -1, so the comparison below fails for any non-negative
            // serial number.
            sentMsgSN = -1;
        }
        //服务器确认流水号与上传报警信息时的流水号一致
        if (sentMsgSN == msgSNAck) {
            // Only the two annex message ids continue an upload; any other matched ack is just
            // consumed from the map.
            switch (msgId) {
                //发送报警流水号对应的报警附件列表
                case ConstantUtil.T808_ALARM_ANNEX_INFO: {
                    // The annex lookup key is the serial number written in decimal, e.g. 17
                    // becomes "17".
                    String msgSn = msgSNAck + "";
                    for (AnnexInfo info : AnnexHelper.get().getAlarmAnnexInfo(msgSn).getAnnexInfoList()) {
                        AnnexSender.get().sendAnnexInfo(ctx.channel(), info);
                    }
                    break;
                }
                //上传报警附件
                case ConstantUtil.T808_ANNEX_INFO: {
                    String msgSn = msgSNAck + "";
                    // 根据上传报警附件信息的流水号得到对应的报警附件内容
                    AnnexInfo annexInfo = AnnexHelper.get().getAnnexInfo(msgSn);
                    // The offset is the running sum of chunk lengths, e.g. chunks of 1024, 1024
                    // and 452 bytes are sent at offsets 0, 1024 and 2048.
                    byte[][] packets = ConvertUtil.splitBytes(annexInfo.getData(), ConstantUtil.ANNEX_PKG_MAX_LEN);
                    int offset = 0;
                    for (int i = 0; i < packets.length; i++) {
                        AnnexHelper.get().sendAnnexStream(annexInfo.getFileName(), packets[i], offset);
                        offset += packets[i].length;
                        // The complete message goes out right after the last chunk; if there are
                        // no chunks the loop never runs and no complete message is sent.
                        if (i == packets.length - 1) {
                            //发送附件上传完毕信息
                            AnnexUploadCompleteAck bean = new AnnexUploadCompleteAck();
                            bean.setFileName(annexInfo.getFileName());
                            bean.setFileType(annexInfo.getMediaType());
                            bean.setFileSize(annexInfo.getFileSize());
                            AnnexSender.get().sendAnnexServerAck(ctx.channel(), bean);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }
}
