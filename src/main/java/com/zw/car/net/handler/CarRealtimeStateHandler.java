/*
 * Sends the car's realtime state to the device once a second: a task scheduled from handlerAdded
 * builds a DeviceRealtimeStateInfo from the current GPS fix, the stored mileage, the current time
 * and a state bit mask, then writes it through DeviceSender. The task handle is kept in a field
 * and cancelled on channelInactive or on any caught exception, which is then passed on.
 */
package com.zw.car.net.handler;

import com.zw.car.CarApplication;
import com.zw.car.config.DeviceStatus;
import com.zw.car.net.msg.body.device.DeviceRealtimeStateInfo;
import com.zw.car.net.msg.body.device.sender.DeviceSender;
import com.zw.car.net.msg.body.gps.GpsHelper;
import com.zw.car.net.msg.body.gps.T808GpsInfo;
import com.zw.car.net.utils.CoderUtil;
import com.zw.car.net.utils.DateUtil;
import com.zw.car.net.utils.LogU;
import com.zw.car.net.utils.StorageUtil;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class CarRealtimeStateHandler extends ChannelInboundHandlerAdapter {

    /**
     * Set in handlerAdded and nulled on cancel, so the guards below make a second cancel a no-op.
     */
    private ScheduledFuture<?> carRealtimeStateReport;

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        super.channelActive(ctx);
        LogU.d("===== adas message =====", "channelActive");
    }

    @Override
    public void handlerAdded(ChannelHandlerContext ctx) throws Exception {
        super.handlerAdded(ctx);
        // Runs on the event loop immediately and every 1000ms from handlerAdded, until the channel
        // closes or an exception is caught.
        carRealtimeStateReport = ctx.channel().eventLoop().scheduleAtFixedRate(() -> {
                    // Read fresh on every tick, so each report reflects the latest fix held by
                    // GpsHelper.
                    T808GpsInfo currGpsInfo = GpsHelper.get().getCurrGpsInfo();
                    // Both conversions truncate by integer division: a speed of 605 (60.5 km/h) is
                    // sent as 60, and a stored mileage of 12345.0 m as 123.
                    DeviceRealtimeStateInfo realtimeInfo = new DeviceRealtimeStateInfo();
                    // The position keeps the speed in 0.1 km/h; the device takes km/h.
                    realtimeInfo.setSpeed(currGpsInfo.getSpeed() / 10);
                    // Stored in metres, sent in 0.1 km, as for the position report.
                    realtimeInfo.setMileage((int) (StorageUtil.getFloat("mileage") / 100));
                    realtimeInfo.setAltitude(currGpsInfo.getAltitude());
                    realtimeInfo.setLatitude(currGpsInfo.getLatitude());
                    realtimeInfo.setLongitude(currGpsInfo.getLongitude());
                    // Formatted with the YY_MM_DD_HH_MM_SS pattern at send time, not at the time
                    // of the fix.
                    realtimeInfo.setDate(DateUtil.getCurrDate(DateUtil.YY_MM_DD_HH_MM_SS));
                    realtimeInfo.setCarState(getCarState());

                    DeviceSender.sendCarRealtimeState(ctx, realtimeInfo);
                }
                , 0, 1000, TimeUnit.MILLISECONDS);   // 立即启动，1s 频率上传实时车辆状态信息。
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        // The event loop outlives the channel, so its task is cancelled here.
        if (carRealtimeStateReport != null) {
            carRealtimeStateReport.cancel(true);
            carRealtimeStateReport = null;
        }
        // Cancelled before passing the event on, so no report is scheduled against a closed
        // channel.
        super.channelInactive(ctx);
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        // Cancelled on any exception, not only on close, so reports stop even if the channel stays
        // open; the exception is then forwarded.
        if (carRealtimeStateReport != null) {
            carRealtimeStateReport.cancel(true);
            carRealtimeStateReport = null;
        }
        ctx.fireExceptionCaught(cause);
    }

    /**
     * Starts from 0 and sets bit 0 if ACC is on and bit 10 if GPS is enabled, so ACC on with GPS
     * enabled gives 1 + 1024 = 1025, ACC only gives 1, neither gives 0.
     */
    private int getCarState() {

        int commonState = 0;

        // bit 0
        commonState = CarApplication.getInstance().getAccState() ? CoderUtil.getPositionToOne(commonState, 0) : commonState;  // ACC 状态
        // bit 10
        commonState = DeviceStatus.INSTANCE.getGpsEnabled() ? CoderUtil.getPositionToOne(commonState, 10) : commonState; // GPS 状态
        return commonState;
    }
}
