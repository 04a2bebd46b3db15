package com.zw.car.net.msg.handler;

import com.zw.car.net.msg.MessageHead;
import com.zw.car.net.msg.MessagePacket;
import com.zw.car.net.msg.body.CommonAck;
import com.zw.car.net.msg.body.RecordSoundStartInfo;

import io.netty.channel.ChannelHandlerContext;

@MsgHandler(msgIds = {34820})
public class RecordSoundStartHandler implements MessageHandler {
    @Override
    public void handle(ChannelHandlerContext ctx, MessagePacket packet) {
        RecordSoundStartInfo body = new RecordSoundStartInfo();
        MessageHead head = packet.getHead();
        int commonAckResult = 0;
        CommonAck.send(ctx, head.getMsgID(), head.getMsgSN(), commonAckResult);
    }
}
