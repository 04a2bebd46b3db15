/*
 * Answers a query for alarm thresholds. It copies over-speed and fatigue settings from the
 * application's terminal parameters into a T808AlarmInfo, adds the current and maximum media
 * volume, and sends it back.
 */
package com.zw.car.net.msg.handler.carconfig;

import com.zw.car.CarApplication;
import com.zw.car.net.msg.MessagePacket;
import com.zw.car.net.msg.body.TerminalParamSettingInfo;
import com.zw.car.net.msg.body.carconfig.T808AlarmInfo;
import com.zw.car.net.msg.handler.MessageHandler;
import com.zw.car.net.msg.handler.MsgHandler;
import com.zw.car.net.utils.AudioHelper;
import com.zw.car.net.utils.ChannelUtil;
import com.zw.car.net.utils.ConstantUtil;
import com.zw.car.net.utils.LogU;

import io.netty.channel.ChannelHandlerContext;

@MsgHandler(msgIds = ConstantUtil.CAR_CONFIG_QUERY_T808_ALARM_INFO)
public class QueryT808AlarmInfoHandler implements MessageHandler {
    @Override
    public void handle(ChannelHandlerContext ctx, MessagePacket packet) {
        T808AlarmInfo alarmInfo = new T808AlarmInfo();
        // Values reflect the static parameter object the application holds when the query arrives.
        TerminalParamSettingInfo params = CarApplication.params;
        alarmInfo.setOverSpeedDValue(params.getDriveWarnDValue());
        alarmInfo.setHighestSpeed(params.getHighestSpeed());
        // The speeding duration parameter is reported as the over-speed threshold.
        alarmInfo.setOverSpeedThreshold(params.getSpeedingTime());
        alarmInfo.setFatigueDValue(params.getFatigueWarnDValue());
        alarmInfo.setFatigueDriveTime(params.getContinuousDriveTime());
        alarmInfo.setTotalDriveDurationThreshold(params.getGrandTotalTime());
        alarmInfo.setTotalMinRestThreshold(params.getMinRestTime());

        // A new helper is built per query. Only the system current and maximum volumes are sent;
        // the get100CurrentVolume result is only logged.
        AudioHelper audioHelper = new AudioHelper(CarApplication.getInstance());

        int maxVolume = audioHelper.getSystemMaxVolume();
        int current100Volume = audioHelper.get100CurrentVolume();
        int currentVolume = audioHelper.getSystemCurrentVolume();
        LogU.d("=====volume=====", "maxVolume==" + maxVolume + "\n" +
                "current100Volume" + current100Volume + "\n" +
                "currentVolume" + currentVolume);

        //当前媒体音量
        alarmInfo.setVolume(currentVolume);
        //媒体最大音量
        alarmInfo.setMaxVolume(maxVolume);

        ChannelUtil.sendConfig(ctx, ConstantUtil.CAR_CONFIG_QUERY_T808_ALARM_INFO_ACK, alarmInfo);

    }
}
