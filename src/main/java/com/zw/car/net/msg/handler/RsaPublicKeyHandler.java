/*
 * Replies to the platform's RSA public-key message by sending the device public-key message with a
 * newly built RsaPublicKeyInfo, whose contents are decided by that class's constructor.
 */
package com.zw.car.net.msg.handler;

import com.zw.car.net.msg.MessagePacket;
import com.zw.car.net.msg.body.RsaPublicKeyInfo;
import com.zw.car.net.utils.ChannelUtil;
import com.zw.car.net.utils.ConstantUtil;

import io.netty.channel.ChannelHandlerContext;

@MsgHandler(msgIds = {ConstantUtil.T808_PLAT_RSA_PUBLIC_KEY})
public class RsaPublicKeyHandler implements MessageHandler {

    @Override
    public void handle(ChannelHandlerContext ctx, MessagePacket packet) {
        RsaPublicKeyInfo body = packet.getBody();
        ChannelUtil.send(ctx, ConstantUtil.T808_DEVICE_RSA_PUBLIC_KEY, new RsaPublicKeyInfo());

    }

}
