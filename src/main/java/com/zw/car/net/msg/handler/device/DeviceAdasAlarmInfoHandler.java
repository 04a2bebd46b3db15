/*
 * Turns ADAS and DMS alarm messages from the device into positioning reports and sends them
 * through T808GPSSender. handle picks the path from the device number in the header. isCanSend
 * checks the matching configuration switch for the alarm type. For an alarm that passes, the
 * handler fills in the current GPS info and stores the message's annex list in AnnexHelper. The
 * stored key is the alarm date followed by the alarm flag. Both paths share alarmId, alarmNo and
 * lastAlarmTime, so the order of ADAS and DMS alarms affects the numbers each one gets.
 */
package com.zw.car.net.msg.handler.device;

import com.zw.car.CarApplication;
import com.zw.car.config.ConfigInfo;
import com.zw.car.config.ConfigRepository;
import com.zw.car.net.msg.DeviceMessagePacket;
import com.zw.car.net.msg.body.annexupload.AlarmAnnexFlag;
import com.zw.car.net.msg.body.annexupload.AnnexHelper;
import com.zw.car.net.msg.body.carconfig.AdasInfo;
import com.zw.car.net.msg.body.carconfig.DmsInfo;
import com.zw.car.net.msg.body.device.DeviceAdasHelper;
import com.zw.car.net.msg.body.device.DeviceAdasInfo;
import com.zw.car.net.msg.body.device.DeviceAlarmAnnexInfo;
import com.zw.car.net.msg.body.device.DeviceDmsInfo;
import com.zw.car.net.msg.body.gps.GpsHelper;
import com.zw.car.net.msg.body.gps.T808GPSSender;
import com.zw.car.net.msg.body.gps.T808GpsInfo;
import com.zw.car.net.msg.body.monitor.DriverMonitorInfo;
import com.zw.car.net.msg.body.monitor.ForwardMonitorInfo;
import com.zw.car.net.msg.handler.DeviceMessageHandler;
import com.zw.car.net.msg.handler.MsgHandler;
import com.zw.car.net.utils.ConstantUtil;

import io.netty.channel.ChannelHandlerContext;

import java.util.ArrayList;
import java.util.List;

/**
 * describe: ADAS/DMS 报警信息接收处理
 */
@MsgHandler(msgIds = {ConstantUtil.DEVICE_ADAS_ALARM})
public class DeviceAdasAlarmInfoHandler implements DeviceMessageHandler {

    // Id given to each alarm that is sent, starting at 0. It is shared by the ADAS and DMS paths
    // and only goes up after a send.
    private int alarmId = 0;
    // 报警编号，同一报警时间内从 1 开始递增
    private int alarmNo = 1;
    // 上一条报警信息的报警时间
    private String lastAlarmTime = "";
    // Read once when the handler is built. handle reads it again while it is still null, because
    // the device mobile number is taken from it for every annex flag.
    private ConfigInfo configInfo = ConfigRepository.getConfigInfo();

    @Override
    public void handle(ChannelHandlerContext ctx, DeviceMessagePacket rawMsg) {
        if (configInfo == null) {
            configInfo = ConfigRepository.getConfigInfo();
        }

        // Device numbers other than the ADAS and DMS ones match no case, so the message is
        // dropped.
        int device = rawMsg.getHead().getDeviceNumber();
        switch (device) {
            case ConstantUtil.DEVICE_NO_ADAS:
                DeviceAdasInfo adasInfo = (DeviceAdasInfo) rawMsg.getBody();
                // 判断当前报警信息是否需要发
                if (isCanSend(adasInfo)) {
                    handleAdasAlarm(adasInfo);
                    // The key uses the same alarm flag as the annex flag that handleAdasAlarm
                    // builds. Media is stored only for alarms that passed isCanSend, so a filtered
                    // alarm leaves nothing in AnnexHelper.
                    String adasMediaKey = adasInfo.getDate() + DeviceAdasHelper.getAlarmFlag(adasInfo.getAlarmType(), adasInfo.getDeviateType());
                    // 保存附件信息
                    AnnexHelper.get().putMedias(adasMediaKey, adasInfo.getAnnexList());
                }
                break;
            case ConstantUtil.DEVICE_NO_DSM:
                DeviceDmsInfo dmsInfo = (DeviceDmsInfo) rawMsg.getBody();
                if (isCanSend(dmsInfo)) {
                    handleDMSAlarm(dmsInfo);

                    String dmsMediaKey = dmsInfo.getDate() + DeviceAdasHelper.getDmsAlarmFlag(dmsInfo.getAlarmType());
                    AnnexHelper.get().putMedias(dmsMediaKey, dmsInfo.getAnnexList());
                }
                break;
        }
    }

    // An alarm type from 0x01 to 0x04 is blocked when its switch in CarApplication.adasInfo is 0.
    // Any other type always passes.
    private boolean isCanSend(DeviceAdasInfo deviceAdasInfo) {
        AdasInfo cfg = CarApplication.adasInfo;
        switch (deviceAdasInfo.getAlarmType()) {
            case 0x01:
                if (cfg.getCollisionSwitch() == 0) {
                    return false;
                }
                break;
            case 0x02:
                if (cfg.getLaneDepSwitch() == 0) {
                    return false;
                }
                break;
            case 0x03:
                if (cfg.getCarDcSwitch() == 0) {
                    return false;
                }
                break;
            case 0x04:
                if (cfg.getPedCollisionSwitch() == 0) {
                    return false;
                }
        }

        return true;
    }

    // Takes the current GPS info, marks it as ADAS, and attaches a ForwardMonitorInfo built from
    // the device fields and the annex flag. It then replaces the position and time with the
    // device's values, sends it, and moves alarmId on.
    private void handleAdasAlarm(DeviceAdasInfo adasInfo) {
        // 0.构造 gps
        T808GpsInfo gpsInfo = GpsHelper.get().getCurrGpsInfo();
        gpsInfo.setADAS(true);

        // 1.解析 ADAS 报警消息
        ForwardMonitorInfo forwardInfo = new ForwardMonitorInfo();
        forwardInfo.setAlarmId(alarmId);
        forwardInfo.setAlarmType(DeviceAdasHelper.getAlarmType(adasInfo.getAlarmType(), adasInfo.getDeviateType()));
        // Every ADAS alarm is sent with level 2. The DMS path uses level 1.
        forwardInfo.setAlarmLevel(2);
        forwardInfo.setFrontCarSpeed(adasInfo.getFrontCarSpeed());
        forwardInfo.setFrontCarDistance(adasInfo.getFrontCarDistance());
        forwardInfo.setRoadSignType(adasInfo.getRoadSignType());
        forwardInfo.setRoadSignData(adasInfo.getRoadSignData());
        forwardInfo.setAlarmMediaCount(adasInfo.getMediaFileNum());

        // 2.解析报警附件信息
        AlarmAnnexFlag annexFlag = new AlarmAnnexFlag();
        annexFlag.setMobile(configInfo.getDeviceMobile());
        annexFlag.setAlarmFlag(DeviceAdasHelper.getAlarmFlag(adasInfo.getAlarmType(), adasInfo.getDeviateType()));
        annexFlag.setAlarmTime(adasInfo.getDate());
        annexFlag.setAnnexCount(adasInfo.getMediaFileNum());
        // getAlarmNo is called once per ADAS alarm, so alarms that share a date string get 1, 2, 3
        // and so on.
        annexFlag.setAlarmNo(getAlarmNo(adasInfo.getDate()));

        forwardInfo.setAnnexFlagInfo(annexFlag);

        // 3.保存到 gpsInfo 中
        gpsInfo.setForwardInfo(forwardInfo);

        // The position and time come from the alarm message, not from the GPS fix that
        // getCurrGpsInfo returned.
        gpsInfo.setLatitude(adasInfo.getLatitude());
        gpsInfo.setLongitude(adasInfo.getLongitude());
        gpsInfo.setTime(adasInfo.getDate());

        T808GPSSender.get().send(gpsInfo);

        // The increment happens after the send, so the first alarm goes out with id 0.
        alarmId++;
    }

    // An alarm type from 0x01 to 0x05 is blocked by a 0 switch in CarApplication.dmsInfo. Any
    // other type passes.
    private boolean isCanSend(DeviceDmsInfo deviceDmsInfo) {
        DmsInfo cfg = CarApplication.dmsInfo;
        switch (deviceDmsInfo.getAlarmType()) {
            case 0x01:
                if (cfg.getYawnSwitch() == 0) {
                    return false;
                }
                // Type 0x01 needs both the yawn switch and the close-eye switch on. Type 0x04
                // likewise needs both the left/right glance switch and the low-head switch.
                if (cfg.getCloseEyeSwitch() == 0) {
                    return false;
                }
                break;
            case 0x02:
                if (cfg.getAnswerCallSwitch() == 0) {
                    return false;
                }
                break;
            case 0x03:
                if (cfg.getSmokeSwitch() == 0) {
                    return false;
                }
                break;
            case 0x04:
                if (cfg.getLrGlanceSwitch() == 0) {
                    return false;
                }
                if (cfg.getLowHeadSwitch() == 0) {
                    return false;
                }
                break;
            case 0x05:
                if (cfg.getDeviateSeatSwitch() == 0) {
                    return false;
                }
        }

        return true;
    }

    // Works like the ADAS path, but it builds one annex flag per entry in the device's annex list.
    // Nothing is sent when the mapped DMS alarm type is 0.
    private void handleDMSAlarm(DeviceDmsInfo dmsInfo) {
        // 0.构造 gps
        T808GpsInfo gpsInfo = GpsHelper.get().getCurrGpsInfo();
        gpsInfo.setDms(true);

        // 1.解析 DMS 报警消息
        DriverMonitorInfo monitorInfo = new DriverMonitorInfo();
        monitorInfo.setAlarmId(alarmId);
        int alarmType = DeviceAdasHelper.getDmsAlarmType(dmsInfo.getAlarmType());

        // A mapped type of 0 skips the whole report, including the send and the alarmId increment.
        if (alarmType != 0) {
            monitorInfo.setAlarmType(alarmType);
            monitorInfo.setAlarmLevel(1);
            monitorInfo.setFatigueDegree(dmsInfo.getFatigueDegree());
            monitorInfo.setAlarmMediaCount(dmsInfo.getMediaCount());

            // 2.解析报警附件信息
            List<AlarmAnnexFlag> annexFlags = new ArrayList<>();
            List<DeviceAlarmAnnexInfo> deviceDmsAnnexInfos = dmsInfo.getAnnexList();
            // An empty annex list gives an empty flag list, and the alarm is still sent.
            for (DeviceAlarmAnnexInfo deviceDmsAnnexInfo : deviceDmsAnnexInfos) {
                AlarmAnnexFlag annexFlag = new AlarmAnnexFlag();
                annexFlag.setMobile(configInfo.getDeviceMobile());
                annexFlag.setAlarmFlag(DeviceAdasHelper.getDmsAlarmFlag(dmsInfo.getAlarmType()));
                annexFlag.setAlarmTime(dmsInfo.getDate());
                annexFlag.setAnnexCount(dmsInfo.getMediaCount());
                // getAlarmNo runs once for each annex. Say an alarm has three annexes at a new
                // time: they get 1, 2 and 3. A later alarm with the same time then carries on from
                // 4.
                annexFlag.setAlarmNo(getAlarmNo(dmsInfo.getDate()));
                annexFlag.setRetain(0);
                annexFlags.add(annexFlag);
            }

            monitorInfo.setAnnexList(annexFlags);

            // 3.保存到 gpsInfo 中
            gpsInfo.setDriverMonitorInfo(monitorInfo);

            gpsInfo.setLatitude(dmsInfo.getLatitude());
            gpsInfo.setLongitude(dmsInfo.getLongitude());
            gpsInfo.setTime(dmsInfo.getDate());

            T808GPSSender.get().send(gpsInfo);

            alarmId++;
        }
    }

    /**
     * 产生报警编号(同一报警时间内 alarmNo 递增，报警时间变化时重新从 1 开始)
     *
     * @param alarmTime 报警时间
     * @return 报警编号
     */
    private int getAlarmNo(String alarmTime) {
        // Example: the times "A", "A", "B" give 1, 2, 1. Because lastAlarmTime starts as an empty
        // string, the first call takes the reset branch for any non-empty time.
        if (lastAlarmTime.equals(alarmTime)) {
            alarmNo++;
        } else {
            alarmNo = 1;
            lastAlarmTime = alarmTime;
        }
        return alarmNo;
    }
}
