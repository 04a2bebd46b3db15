/*
 * Receives raw bytes on a stream channel and only logs each buffer as hex. A peer reset closes
 * this channel; other exceptions and all user events are swallowed.
 */
package com.zw.car.net.handler;

import com.zw.car.net.utils.ConvertUtil;
import com.zw.car.net.utils.LogU;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

//SimpleChannelInboundHandler release 自动
public class RTPHandler extends SimpleChannelInboundHandler<ByteBuf> {

    private static final String TAG = "RTPHandler";


    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        super.channelActive(ctx);
        LogU.e(TAG, "channelActive");
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) {
    }

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, ByteBuf msg) {
        // Logged at error level; the buffer is released after this returns, so the hex text must
        // be built inside the call.
        LogU.e(TAG, ConvertUtil.getHexBuf(msg) + "");
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        if (cause.getMessage() != null && cause.getMessage().contains("Connection reset by peer")) {
            LogU.i(TAG, "Server closed connection: " + ctx.channel().remoteAddress());
            // Only this channel closes; the channels registered for other streams stay.
            ctx.close();
        } else {
            // Logged without the stack trace; the channel stays open and the exception is not
            // forwarded.
            LogU.e(TAG, "Unknown exception: " + cause.getMessage());
        }
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        super.channelInactive(ctx);
    }
}
