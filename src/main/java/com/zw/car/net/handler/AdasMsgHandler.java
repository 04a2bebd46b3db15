/*
 * Inbound handler for the device link that decodes nothing itself: on channelActive it gives the
 * context to DeviceSender and DeviceSettingSender so they can write to this channel, and each
 * DeviceMessagePacket is dispatched by its function code to a handler from DeviceHandlerManager.
 * From handlerAdded a repeating task sends query commands until CarApplication.isDeviceExist turns
 * true. channelInactive cancels that task if it is still running, and reader-idle events send a
 * device state query.
 */
package com.zw.car.net.handler;

import com.zw.car.CarApplication;
import com.zw.car.net.msg.DeviceMessagePacket;
import com.zw.car.net.msg.body.device.DeviceSettingSender;
import com.zw.car.net.msg.body.device.sender.DeviceSender;
import com.zw.car.net.msg.handler.DeviceHandlerManager;
import com.zw.car.net.utils.LogU;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

//SimpleChannelInboundHandler release 自动
public class AdasMsgHandler extends SimpleChannelInboundHandler<DeviceMessagePacket> {
    private static final String TAG = "DeviceMessageHandler";
    /**
     * Shared by the scheduled task, which nulls it after cancelling itself, and channelInactive;
     * both run on ctx.executor(), so they do not race.
     */
    private ScheduledFuture<?> deviceExistScheduled;


    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        super.channelInactive(ctx);
        LogU.i(TAG, "Channel closed, server: " + ctx.channel().remoteAddress());
        // A device that never answered leaves the query task running on the executor: stop it.
        if (deviceExistScheduled != null) {
            deviceExistScheduled.cancel(true);
            deviceExistScheduled = null;
        }
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        super.channelActive(ctx);
        // Each channelActive hands the new context over again, so later sends go out on the
        // current channel.
        DeviceSender.setContext(ctx);
        DeviceSettingSender.setContext(ctx);
    }

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, DeviceMessagePacket msg) throws Exception {
        // SimpleChannelInboundHandler releases msg after this returns, so the chosen handler must
        // not keep the packet beyond the call.
        DeviceHandlerManager.getHandler(msg.getHead().getFuncCode()).handle(ctx, msg);
    }

    @Override
    public void handlerAdded(ChannelHandlerContext ctx) throws Exception {
        super.handlerAdded(ctx);
        // Runs on the channel's executor from handlerAdded, so it starts before channelActive:
        // immediately, then every 3s, until the device is seen once and the task cancels itself,
        // or the channel closes.
        deviceExistScheduled = ctx.executor().scheduleAtFixedRate(() -> {
            if (CarApplication.isDeviceExist) {    //设备上线后（第一次）， 取消该任务
                deviceExistScheduled.cancel(true);
                deviceExistScheduled = null;
            } else {
                DeviceSender.sendQueryCmd();
            }
        }
                , 0, 3, TimeUnit.SECONDS);  // 立即启动，3s 频率执行。
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) {
        if (evt instanceof IdleStateEvent) {
            IdleStateEvent event = (IdleStateEvent) evt;
            // Only READER_IDLE sends a query, and only while the channel is writable; other idle
            // states are dropped and, as super is not called, no event is passed on.
            if (ctx.channel().isWritable() && event.state() == IdleState.READER_IDLE) {
                DeviceSender.sendQueryDeviceState(ctx);
            }
        }
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        // A peer reset is matched by message text and closes the channel, which runs
        // channelInactive and cancels the task; other exceptions are only logged, the channel
        // stays open and the exception goes no further.
        if (cause.getMessage() != null && cause.getMessage().contains("Connection reset by peer")) {
            LogU.i(TAG, "Server closed connection: " + ctx.channel().remoteAddress());
            ctx.close();
        } else {
            LogU.e(TAG, "Unknown exception: " + cause.getMessage(), cause);
        }
    }
}
