package com.zw.car.net.msg.body.gps;

import com.zw.car.CarApplication;
import com.zw.car.config.ConfigRepository;
import com.zw.car.config.DeviceStatus;
import com.zw.car.net.utils.ChannelUtil;
import com.zw.car.net.utils.ConstantUtil;
import com.zw.car.net.utils.StorageUtil;

import io.netty.channel.ChannelHandlerContext;

/**
 * Shared sender that builds a position report from DeviceStatus and sends it as command 0x0200.
 */
public class T808GPSSender {
    private ChannelHandlerContext ctx;
    private static T808GPSSender gpsSender;
    private int lastAngle=0;

    private T808GPSSender(){ }

    public static T808GPSSender get(){
        if(gpsSender == null){
            gpsSender = new T808GPSSender();
        }
        return gpsSender;
    }

    public void setContext(ChannelHandlerContext ctx){
        this.ctx = ctx;
    }

    public ChannelHandlerContext getContext(){
        return ctx;
    }

    /**
     * 发送gps数据
     */
    public void send(){
        T808GpsInfo gpsInfo = new T808GpsInfo();

        int status = DeviceStatus.INSTANCE.isGpsEnabled() ? 262147:1;
        // Sends the stored flags from getAlarmValue; getAlarm's recomputation is not run here.
        gpsInfo.setAlarm(GpsHelper.get().getAlarmValue());
        gpsInfo.setStatus(status);

        gpsInfo.setLatitude(DeviceStatus.INSTANCE.getLatitude().intValue());
        gpsInfo.setLongitude(DeviceStatus.INSTANCE.getLongitude().intValue());
        gpsInfo.setAltitude(DeviceStatus.INSTANCE.getAltitude());
        gpsInfo.setSpeed(DeviceStatus.INSTANCE.getSpeed());
        // Keeps the direction just sent so getLastGpsAngle can return it.
        lastAngle = DeviceStatus.INSTANCE.getAngle();
        gpsInfo.setDirection(DeviceStatus.INSTANCE.getAngle());
        gpsInfo.setTime(DeviceStatus.INSTANCE.getTime());
        // Stored mileage divided by 100 and truncated, e.g. 12345.0 becomes 123.
        gpsInfo.setMileage((int) (StorageUtil.getFloat("mileage")/100));
        gpsInfo.setSatellites(DeviceStatus.INSTANCE.getSatellites());

        // Without a live link (no context yet, or its channel closed) the report is stored as
        // blind-area data, sent as 0x0704 after the next auth.
        if(ctx!= null && ctx.channel().isActive()){
            ChannelUtil.send(ctx, ConstantUtil.T808_GPS_INFO, gpsInfo);
        } else {
            CarApplication.getInstance().getExecutor().execute(() ->
                    T808GpsBatch.saveLocalGpsData(ConfigRepository.getConfigInfo().getDeviceMobile(), gpsInfo));
        }
    }

    public int getLastGpsAngle(){
        return  lastAngle;
    }

    /**
     * 发送批量gps数据
     */
    public void sendBatch(T808GpsBatch t808GpsBatch) {
        // Unlike send(), this sends without a null check on ctx.
        ChannelUtil.send(ctx, ConstantUtil.T808_GPS_INFO_BATCH, t808GpsBatch);
    }

    // Alarm reports (camera and broadcast) are dropped while there is no live link.
    public void send(T808GpsInfo t808GpsInfo) {
        if (ctx != null && ctx.channel().isActive()) ChannelUtil.send(ctx, ConstantUtil.T808_GPS_INFO, t808GpsInfo);
    }
}
