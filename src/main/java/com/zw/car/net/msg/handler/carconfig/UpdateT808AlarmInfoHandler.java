/*
 * Applies a T808 alarm parameter update in three steps. It copies seven speed and fatigue values
 * into the shared CarApplication.params, persists the same seven under fixed keys through
 * StorageUtil, and sets the volume. Unlike the ADAS and DMS handlers, it makes no comparison with
 * stored values, so each call overwrites all of them. It replies with a CommonAck rather than the
 * result acknowledgement the other update handlers use.
 */
package com.zw.car.net.msg.handler.carconfig;

import com.zw.car.CarApplication;
import com.zw.car.net.msg.MessagePacket;
import com.zw.car.net.msg.body.CommonAck;
import com.zw.car.net.msg.body.carconfig.T808AlarmInfo;
import com.zw.car.net.msg.handler.MessageHandler;
import com.zw.car.net.msg.handler.MsgHandler;
import com.zw.car.net.utils.AudioHelper;
import com.zw.car.net.utils.ChannelUtil;
import com.zw.car.net.utils.ConstantUtil;
import com.zw.car.net.utils.StorageUtil;

import io.netty.channel.ChannelHandlerContext;

@MsgHandler(msgIds = ConstantUtil.CAR_CONFIG_UPDATE_T808_ALARM_INFO)
public class UpdateT808AlarmInfoHandler implements MessageHandler {
    @Override
    public void handle(ChannelHandlerContext ctx, MessagePacket message) {
        T808AlarmInfo t808AlarmInfo = (T808AlarmInfo) message.getBody();
        // Setter and storage names differ from the body's names. overSpeedThreshold goes to
        // setSpeedingTime and the key overSpeedDuration, and fatigueDriveTime goes to
        // setContinuousDriveTime and the key continueDuration.
        CarApplication.params.setDriveWarnDValue(t808AlarmInfo.getOverSpeedDValue());
        CarApplication.params.setHighestSpeed(t808AlarmInfo.getHighestSpeed());
        CarApplication.params.setSpeedingTime(t808AlarmInfo.getOverSpeedThreshold());
        CarApplication.params.setFatigueWarnDValue(t808AlarmInfo.getFatigueDValue());
        CarApplication.params.setContinuousDriveTime(t808AlarmInfo.getFatigueDriveTime());
        CarApplication.params.setGrandTotalTime(t808AlarmInfo.getTotalDriveDurationThreshold());
        CarApplication.params.setMinRestTime(t808AlarmInfo.getTotalMinRestThreshold());
        //将数据存储到本地
        StorageUtil.storeInt("overSpeedDiff", t808AlarmInfo.getOverSpeedDValue());
        StorageUtil.storeInt("highestSpeed", t808AlarmInfo.getHighestSpeed());
        StorageUtil.storeInt("overSpeedDuration", t808AlarmInfo.getOverSpeedThreshold());
        StorageUtil.storeInt("fatigueDriveDiff", t808AlarmInfo.getFatigueDValue());
        StorageUtil.storeInt("continueDuration", t808AlarmInfo.getFatigueDriveTime());
        StorageUtil.storeInt("totalDuration", t808AlarmInfo.getTotalDriveDurationThreshold());
        StorageUtil.storeInt("minRestTime", t808AlarmInfo.getTotalMinRestThreshold());
        //修改音量
        AudioHelper audioHelper = new AudioHelper(CarApplication.getInstance());
        audioHelper.setVoice(t808AlarmInfo.getVolume());
        //给服务器回应
        CommonAck commonAck = new CommonAck();
        // Serial 0 is sent instead of the request's serial, and result 0 is fixed, so the reply
        // reports success whatever values arrived.
        commonAck.setMsgSNAck(0);
        commonAck.setMsgIdAck(message.getHead().getMsgID());
        commonAck.setResult(0);
        ChannelUtil.sendConfig(ctx, ConstantUtil.CAR_CONFIG_T808_COMMON, commonAck);
    }
}
