/*
 * Turns a device status message into an exception alarm report. A work state of 1 counts as
 * normal, and any other value makes the handler send a positioning report marked ADAS or DMS,
 * depending on the device number. The reports carry fixed placeholder annex data and no media.
 */
package com.zw.car.net.msg.handler.device;

import com.zw.car.config.ConfigInfo;
import com.zw.car.config.ConfigRepository;
import com.zw.car.net.msg.DeviceMessagePacket;
import com.zw.car.net.msg.body.annexupload.AlarmAnnexFlag;
import com.zw.car.net.msg.body.device.DeviceStateInfo;
import com.zw.car.net.msg.body.gps.GpsHelper;
import com.zw.car.net.msg.body.gps.T808GPSSender;
import com.zw.car.net.msg.body.gps.T808GpsInfo;
import com.zw.car.net.msg.body.monitor.DriverMonitorInfo;
import com.zw.car.net.msg.body.monitor.ForwardMonitorInfo;
import com.zw.car.net.msg.handler.DeviceMessageHandler;
import com.zw.car.net.msg.handler.MsgHandler;
import com.zw.car.net.utils.CoderUtil;
import com.zw.car.net.utils.ConstantUtil;

import io.netty.channel.ChannelHandlerContext;

/**
 * describe: 设备状态信息接收处理
 */
@MsgHandler(msgIds = {ConstantUtil.DEVICE_STATE})
public class DeviceStateHandler implements DeviceMessageHandler {

    private ConfigInfo configInfo = ConfigRepository.getConfigInfo();

    @Override
    public void handle(ChannelHandlerContext ctx, DeviceMessagePacket rawMsg) {

        DeviceStateInfo stateInfo = (DeviceStateInfo) rawMsg.getBody();
        int workState = stateInfo.getWorkState();
        // Only a work state of 1 is skipped. For example, 0 or 2 both trigger a report.
        if (workState != 1) {
            int device = rawMsg.getHead().getDeviceNumber();
            switch (device) {
                case ConstantUtil.DEVICE_NO_ADAS:
                    // adas设备异常
                    handleAdasDeviceException(stateInfo);
                    break;
                case ConstantUtil.DEVICE_NO_DSM:
                    // dms设备异常
                    handleDmsDeviceException(stateInfo);
                    break;
            }
        }
    }

    // The type comes from CoderUtil.getPositionToOne with 0 and 18. The alarm id, alarm number,
    // flag and counts are all 0, and the time is "000000". Position and time stay as
    // getCurrGpsInfo returned them, whereas alarm reports overwrite them.
    private void handleAdasDeviceException(DeviceStateInfo deviceStateInfo) {
        // 0.构造 gps
        T808GpsInfo gpsInfo = GpsHelper.get().getCurrGpsInfo();
        gpsInfo.setADAS(true);

        // 1.解析 ADAS 报警消息
        ForwardMonitorInfo forwardInfo = new ForwardMonitorInfo();
        forwardInfo.setAlarmId(0);
        forwardInfo.setAlarmType(CoderUtil.getPositionToOne(0, 18));
        forwardInfo.setAlarmLevel(2);
        forwardInfo.setFrontCarSpeed(0);
        forwardInfo.setFrontCarDistance(0);
        forwardInfo.setRoadSignType(0);
        forwardInfo.setRoadSignData(0);
        forwardInfo.setAlarmMediaCount(0);

        // 2.解析报警附件信息
        AlarmAnnexFlag annexFlag = new AlarmAnnexFlag();
        annexFlag.setMobile(configInfo.getDeviceMobile());
        annexFlag.setAlarmFlag(0);
        annexFlag.setAlarmTime("000000");
        annexFlag.setAnnexCount(0);
        annexFlag.setAlarmNo(0);

        forwardInfo.setAnnexFlagInfo(annexFlag);

        // 3.保存到 gpsInfo 中
        gpsInfo.setForwardInfo(forwardInfo);

        T808GPSSender.get().send(gpsInfo);
    }

    // Built like the ADAS exception, but the type comes from position 20 and the alarm number is
    // 1. The one annex flag is added to the list the new DriverMonitorInfo already holds, and
    // nothing is sent when the type works out to 0.
    private void handleDmsDeviceException(DeviceStateInfo deviceStateInfo) {
        // 0.构造 gps
        T808GpsInfo gpsInfo = GpsHelper.get().getCurrGpsInfo();
        gpsInfo.setDms(true);

        // 1.解析 DMS 报警消息
        DriverMonitorInfo monitorInfo = new DriverMonitorInfo();
        monitorInfo.setAlarmId(0);
        int alarmType = CoderUtil.getPositionToOne(0, 20);

        if (alarmType != 0) {
            // 排除掉state 的 alarm的Position与 DmsAlarmType 的0冲突
            monitorInfo.setAlarmType(alarmType);
            monitorInfo.setAlarmLevel(1);
            monitorInfo.setFatigueDegree(0);
            monitorInfo.setAlarmMediaCount(0);

            // 2.解析报警附件信息

            AlarmAnnexFlag annexFlag = new AlarmAnnexFlag();
            annexFlag.setMobile(configInfo.getDeviceMobile());
            annexFlag.setAlarmFlag(0);
            annexFlag.setAlarmTime("000000");
            annexFlag.setAnnexCount(0);
            annexFlag.setAlarmNo(1);
            annexFlag.setRetain(0);
            monitorInfo.getAnnexList().add(annexFlag);

            // 3.保存到 gpsInfo 中
            gpsInfo.setDriverMonitorInfo(monitorInfo);

            T808GPSSender.get().send(gpsInfo);
        }

    }
}
