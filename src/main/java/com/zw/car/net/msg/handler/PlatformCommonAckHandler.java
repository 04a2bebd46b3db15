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
import com.zw.car.net.utils.ConvertUtil;
import com.zw.car.net.utils.GpsScheduled;
import com.zw.car.net.utils.StorageUtil;

import io.netty.channel.ChannelHandlerContext;

@MsgHandler(msgIds = {32769})
public class PlatformCommonAckHandler implements MessageHandler {

    @Override
    public void handle(ChannelHandlerContext ctx, MessagePacket packet) {
        final CommonAck commonAck = (CommonAck) packet.getBody();
        final int msgSNAck = commonAck.getMsgSNAck();
        ChannelUtil.ackMsgSN(ctx, msgSNAck);

        if (commonAck.getMsgIdAck() == 258) {
            handleAuthResult(ctx, commonAck);
        }

        handleAck(ctx, commonAck.getMsgIdAck(), msgSNAck);

    }

    private void handleAuthResult(ChannelHandlerContext ctx, CommonAck commonAck) {
        int regResult = commonAck.getResult();
        if (regResult == 0) {
            ChannelUtil.setAuth(ctx, true);
            // 定时汇报 (strategy 0) runs from auth until the link drops; blind-area data goes first.
            ChannelUtil.sendExistLocalGpsData(ctx, 0x0704);
            if (CarApplication.params.getPositionReportStrategy() == 0 && !GpsScheduled.getInstance().isStart()) {
                GpsScheduled.getInstance().start();
            }
        } else {
            ChannelUtil.setAuth(ctx, false);
            StorageUtil.remove("authCode");
            Register.send(ctx);
        }
    }

    private void handleAck(ChannelHandlerContext ctx, int msgId, int msgSNAck) {
        Integer msgSNAfterCheck = CarApplication.msgSNMap.remove(msgId + "_" + msgSNAck);
        if (msgSNAfterCheck == null) {
            msgSNAfterCheck = -1;
        }
        //服务器确认流水号与上传报警信息时的流水号一致
        if (msgSNAfterCheck == msgSNAck) {
            switch (msgId) {
                //发送报警流水号对应的报警附件列表
                case 4624: {
                    String msgSn = msgSNAck + "";
                    for (AnnexInfo info : AnnexHelper.get().getAlarmAnnexInfo(msgSn).getAnnexInfoList()) {
                        AnnexSender.get().sendAnnexInfo(ctx.channel(), info);
                    }
                    break;
                }
                //上传报警附件
                case 4625: {
                    String msgSn = msgSNAck + "";
                    // 根据上传报警附件信息的流水号得到对应的报警附件内容
                    AnnexInfo annexInfo = AnnexHelper.get().getAnnexInfo(msgSn);
                    byte[][] result = ConvertUtil.splitBytes(annexInfo.getData(), 65536);
                    int size = 0;
                    for (int i = 0; i < result.length; i++) {
                        AnnexHelper.get().sendAnnexStream(annexInfo.getFileName(), result[i], size);
                        size += result[i].length;
                        if (i == result.length - 1) {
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
