package com.zw.car.net.msg.handler;

import com.zw.car.net.msg.MessagePacket;
import com.zw.car.net.msg.body.RsaPublicKeyInfo;
import com.zw.car.net.utils.ChannelUtil;

import io.netty.channel.ChannelHandlerContext;

@MsgHandler(msgIds = {35328})
public class RsaPublicKeyHandler implements MessageHandler {

    @Override
    public void handle(ChannelHandlerContext ctx, MessagePacket packet) {
        RsaPublicKeyInfo body = packet.getBody();
        ChannelUtil.send(ctx, 2560, new RsaPublicKeyInfo());

    }

}
