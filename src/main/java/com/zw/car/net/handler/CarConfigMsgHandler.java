/*
 * Handles the car-config connection: each MessagePacket is dispatched by message ID to a
 * HandlerManager handler, and a heartbeat is sent when the channel is writer-idle and ChannelUtil
 * reports it authenticated. A peer reset closes the channel; other exceptions are logged.
 */
package com.zw.car.net.handler;

import com.zw.car.net.msg.MessagePacket;
import com.zw.car.net.msg.body.Heartbeat;
import com.zw.car.net.msg.handler.HandlerManager;
import com.zw.car.net.utils.ChannelUtil;
import com.zw.car.net.utils.LogU;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

public class CarConfigMsgHandler extends SimpleChannelInboundHandler<MessagePacket> {

    private static final String TAG = "CarConfigMsgHandler";

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        super.channelInactive(ctx);
        LogU.i(TAG, "Channel closed, server: " + ctx.channel().remoteAddress());
    }

    @Override
    public void channelRead0(ChannelHandlerContext ctx, MessagePacket msg) {
        HandlerManager.getHandler(msg.getHead().getMsgID()).handle(ctx, msg);
        // fireChannelActive goes to the next handler, so downstream handlers get channelActive
        // once per received message.
        ctx.fireChannelActive();
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) {}

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) {
        if (evt instanceof IdleStateEvent) {
            IdleStateEvent event = (IdleStateEvent) evt;
            // No heartbeat before authentication, or while the outbound buffer is too full to
            // write.
            if (event.state() == IdleState.WRITER_IDLE && ChannelUtil.isAuth(ctx) && ctx.channel().isWritable()) {
                Heartbeat.send(ctx);
                LogU.d("====send heart====", "sending heart...");
            }
        } else if (evt instanceof MessagePacket) {
            MessagePacket packet = (MessagePacket) evt;

        }
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        // Only the reset case closes the channel; any other exception leaves it open and is not
        // passed on.
        if (cause.getMessage() != null && cause.getMessage().contains("Connection reset by peer")) {
            LogU.i(TAG, "Server closed connection: " + ctx.channel().remoteAddress());
            ctx.close();
        } else {
            LogU.e(TAG, "Unknown exception: " + cause.getMessage(), cause);
        }
    }

}
