package com.zw.car.net.msg.handler;

import com.zw.car.net.msg.MessagePacket;
import com.zw.car.net.msg.body.DriverIdentityInfoUpload;
import com.zw.car.net.utils.ChannelUtil;

import io.netty.channel.ChannelHandlerContext;

/**
 * 请求输入驾驶员身份信息
 */
@MsgHandler(msgIds = 34562)
public class DriverIdentityRequestHandler implements MessageHandler {
    @Override
    public void handle(ChannelHandlerContext ctx, MessagePacket packet) {
        // Replies under 1794 with a newly created info object. The request contents are not read.
        DriverIdentityInfoUpload info = new DriverIdentityInfoUpload();
        ChannelUtil.send(ctx, 1794, info);
    }
}
