/*
 * Ties the GPS sender to this channel: channelActive gives the context to the T808GPSSender
 * singleton, and both an exception and channel close stop the shared GpsScheduled instance. The
 * exception is then forwarded.
 */
package com.zw.car.net.handler;

import com.zw.car.listener.GpsListener;
import com.zw.car.net.msg.body.gps.T808GPSSender;
import com.zw.car.net.utils.GpsScheduled;
import com.zw.car.net.utils.StorageUtil;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

import java.util.concurrent.ScheduledFuture;

public class GpsReportHandler extends ChannelInboundHandlerAdapter {

    private ScheduledFuture<?> gpsReport;

    private GpsListener listener;
    int time = 0;

    /**
     * Read from storage once, when the handler is constructed.
     */
    float mileage = StorageUtil.getFloat("mileage");


    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        // super is not called, so channelActive does not reach later handlers.
        T808GPSSender.get().setContext(ctx);
    }

    @Override
    public void handlerAdded(ChannelHandlerContext ctx) throws Exception {
        super.handlerAdded(ctx);
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        // Stopped before forwarding, so the scheduled reports end even when a later handler keeps
        // the channel open.
        GpsScheduled.getInstance().stop();
        ctx.fireExceptionCaught(cause);
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        super.channelInactive(ctx);
        GpsScheduled.getInstance().stop();
    }

    private void cancelTask() {
        if (gpsReport != null) {
            gpsReport.cancel(true);
            gpsReport = null;
        }
    }
}
