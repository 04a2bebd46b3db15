/*
 * Rebuilds media files from numbered packets sent by the device and acknowledges each packet as it
 * arrives. Finished files go into AnnexHelper keyed by media id, and once every file of the
 * current alarm is done, the alarm annex upload is started. The buffer and the count carry over
 * between calls, so packets of one file must arrive in order without another file's packets in
 * between.
 */
package com.zw.car.net.msg.handler.device;

import com.zw.car.net.msg.DeviceMessagePacket;
import com.zw.car.net.msg.body.annexupload.AnnexHelper;
import com.zw.car.net.msg.body.annexupload.sender.AnnexSender;
import com.zw.car.net.msg.body.device.DeviceMediaByteInfo;
import com.zw.car.net.msg.body.device.DeviceMediaDataAck;
import com.zw.car.net.msg.handler.DeviceMessageHandler;
import com.zw.car.net.msg.handler.MsgHandler;
import com.zw.car.net.utils.ConstantUtil;
import com.zw.car.net.utils.ConvertUtil;

import io.netty.channel.ChannelHandlerContext;

/**
 * describe: 媒体数据消息接收处理
 */
@MsgHandler(msgIds = {ConstantUtil.DEVICE_RECEIVE_MEDIA})
public class DeviceMediaByteInfoHandler implements DeviceMessageHandler {

    private byte[] datas = new byte[0];

    //当前报警已接收完整的媒体数
    private int annexSize = 0;

    @Override
    public void handle(ChannelHandlerContext ctx, DeviceMessagePacket rawMsg) {
        DeviceMediaByteInfo deviceMediaByteInfo = (DeviceMediaByteInfo) rawMsg.getBody();

        // The acknowledgement goes out before the data is buffered and always carries result code
        // 0.
        sendMediaAck(ctx, rawMsg.getHead().getDeviceNumber(), deviceMediaByteInfo);

        // Packet 0 starts a new file, so anything left in the buffer is thrown away first.
        if (deviceMediaByteInfo.getPkgNo() == 0) {
            datas = new byte[0];
        }

        datas = ConvertUtil.arrayMerge(datas, deviceMediaByteInfo.getDatas());

        // With totalPkgNum 3, the packets are numbered 0, 1 and 2, and packet 2 completes the
        // file. A file of one packet is both started and finished by packet 0.
        if (deviceMediaByteInfo.getPkgNo() == deviceMediaByteInfo.getTotalPkgNum() - 1) {
            //一个媒体的最后一个数据包
            AnnexHelper.get().putMediasBytes(deviceMediaByteInfo.getMediaId() + "", datas);
            annexSize++;
            // The alarm annex is sent once every media of the current alarm is whole.
            if (AnnexHelper.get().getCurrAlarmAnnexSize() == annexSize) {
                annexSize = 0;
                AnnexHelper.get().sendAlarmAnnexInfo();
            }
        }
    }

    private void sendMediaAck(ChannelHandlerContext ctx, int deviceNumber, DeviceMediaByteInfo deviceMediaByteInfo) {
        DeviceMediaDataAck mediaAck = new DeviceMediaDataAck();
        mediaAck.setMediaType(deviceMediaByteInfo.getMediaType());
        mediaAck.setMediaId(deviceMediaByteInfo.getMediaId());
        mediaAck.setTotalPkgNum(deviceMediaByteInfo.getTotalPkgNum());
        mediaAck.setPkgNo(deviceMediaByteInfo.getPkgNo());
        mediaAck.setResultCode(0x00);
        AnnexSender.get().sendMediaAck(ctx, deviceNumber, mediaAck);
    }
}
