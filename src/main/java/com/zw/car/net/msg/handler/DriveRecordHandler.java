/*
 * Answers a drive-recorder collection command with a single data-upload message that echoes the
 * request's serial and command word; no common ack is sent.
 */
package com.zw.car.net.msg.handler;

import com.zw.car.net.msg.MessagePacket;
import com.zw.car.net.msg.body.DriveRecordAck;
import com.zw.car.net.msg.body.DriveRecordInfo;
import com.zw.car.net.utils.ChannelUtil;
import com.zw.car.net.utils.ConstantUtil;

import io.netty.channel.ChannelHandlerContext;

/**
 * 行驶记录仪数据采集命令
 */
@MsgHandler(msgIds = {ConstantUtil.T808_DRIVE_RECORD_COLLECTION})
public class DriveRecordHandler implements MessageHandler {
    @Override
    public void handle(ChannelHandlerContext ctx, MessagePacket packet) {
        DriveRecordInfo body = packet.getBody();
        DriveRecordAck ack = new DriveRecordAck();
        ack.setAckMsgSN(packet.getHead().getMsgSN());
        ack.setCommandWord(body.getCommandWord());
        ChannelUtil.send(ctx, ConstantUtil.T808_DRIVE_RECORD_DATA_UPLOAD, ack);
    }
}
