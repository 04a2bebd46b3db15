/*
 * send builds a Heartbeat, which has no fields, and passes it to ChannelUtil.send with the
 * T808_DEVICE_HEART message id.
 */
package com.zw.car.net.msg.body;

import com.zw.car.net.msg.MessagePart;
import com.zw.car.net.utils.ChannelUtil;
import com.zw.car.net.utils.ConstantUtil;

import io.netty.channel.ChannelHandlerContext;

public class Heartbeat implements MessagePart {

    public static void send(ChannelHandlerContext ctx) {
        Heartbeat body = new Heartbeat();
        ChannelUtil.send(ctx, ConstantUtil.T808_DEVICE_HEART, body);
    }

}
