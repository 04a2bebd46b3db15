package com.zw.car.net.msg.body.gps;

import com.zw.car.CarApplication;
import com.zw.car.config.DeviceStatus;
import com.zw.car.db.entity.GPSEntity;
import com.zw.car.db.entity.TerminalParamEntity;
import com.zw.car.net.msg.body.TerminalParamSettingInfo;
import com.zw.car.net.utils.CoderUtil;
import com.zw.car.net.utils.DateUtil;
import com.zw.car.net.utils.StorageUtil;

import java.util.Objects;

/**
 * 位置信息汇报直接取里面的计算方法
 */
public class GpsHelper {
    /**
     * Lazily created on the first get() call; every caller shares the alarm flags held here.
     */
    private static GpsHelper gpsHelper;
    /**
     * 报警标志
     */
    private int alarm = 0;

    private GpsHelper() {
    }

    public static GpsHelper get() {
        if (gpsHelper == null) {
            gpsHelper = new GpsHelper();
        }
        return gpsHelper;
    }

    /**
     * 获取位置信息内容
     */
    public T808GpsInfo getCurrGpsInfo() {

        T808GpsInfo gpsInfo = new T808GpsInfo();
        // Same status values as T808GPSSender.send; keep the two in step.
        int status = DeviceStatus.INSTANCE.isGpsEnabled() ? 262147:1;
        gpsInfo.setStatus(status);
        gpsInfo.setAlarm(alarm);

        // intValue drops any fractional part of the stored coordinate.
        gpsInfo.setLatitude(DeviceStatus.INSTANCE.getLatitude().intValue());
        gpsInfo.setLongitude(DeviceStatus.INSTANCE.getLongitude().intValue());
        gpsInfo.setAltitude(DeviceStatus.INSTANCE.getAltitude());
        gpsInfo.setSpeed(DeviceStatus.INSTANCE.getSpeed());
        gpsInfo.setDirection(DeviceStatus.INSTANCE.getAngle());
        gpsInfo.setTime(DeviceStatus.INSTANCE.getTime());

        return gpsInfo;
    }

    public T808GpsInfo entity2GpsInfo(GPSEntity entity) {
        T808GpsInfo t808GpsInfo = new T808GpsInfo();
        t808GpsInfo.setAlarm(entity.getAlarm());
        t808GpsInfo.setStatus(entity.getStatus());
        t808GpsInfo.setLatitude(entity.getLatitude());
        t808GpsInfo.setLongitude(entity.getLongitude());
        t808GpsInfo.setAltitude(entity.getAltitude());
        t808GpsInfo.setSpeed(entity.getSpeed());
        t808GpsInfo.setDirection(entity.getDirection());
        t808GpsInfo.setTime(entity.getTime());
        t808GpsInfo.setMileage(entity.getMileage());
        t808GpsInfo.setSatellites(entity.getSatellites());
        return t808GpsInfo;
    }

    /**
     * 报警标识计算
     */
    public int getAlarm() {
        // Runs first, so the night-driving bit 15 is among the flags the shield applies to.
        setAlarmSign();

        TerminalParamSettingInfo params = CarApplication.getTerminalParams();
        // The shield clears the bits it names from the value returned, not from the stored flags,
        // so each call gives the same result. The text, camera and key switches tell what an
        // alarm does besides being reported, so they change no flag.
        return alarm & ~params.getAlarmShield();
    }

    /**
     * 设置报警标志位值
     */
    public void setAlarmValue(int bitPosition, int cmd) {
        // cmd 0 clears the bit; any other value sets it.
        if (cmd == 0) {
            alarm = CoderUtil.getPositionToZero(alarm, bitPosition);
        } else {
            alarm = CoderUtil.getPositionToOne(alarm, bitPosition);
        }
    }

    public int getAlarmValue() {
        return alarm;
    }


    /**
     * 偏离路线报警
     */
    public void setCarIllegalDrift(int bitPosition) {
        //偏离路线,后期完善
        if (bitPosition == 0) {
            alarm = CoderUtil.getPositionToOne(alarm, 28);
        } else {
            alarm = CoderUtil.getPositionToZero(alarm, 28);
        }
    }

    /**
     * 夜间禁行时段，取值末四位为结束时分(HHmm)，其余为开始时分
     * 当前时间在时段内且有行驶距离时置报警位
     */
    private void setAlarmSign() {
        //获得终端参数配置
        String violationRange;
        TerminalParamEntity data = DeviceStatus.INSTANCE.getParamEntity();
        //默认夜间禁行区域2点到5点
        String startTime = "02:00:00";
        String endTime = "05:00:00";
        if (data != null) {
            //获取终端参数配置区域
            violationRange = String.valueOf(data.getViolationRange());
            // Values of 4 digits or fewer keep the 02:00 to 05:00 default. Example: 2300530 gives
            // end "0530" and start "230", padded to "0230", so the window is 02:30:00 to 05:30:00.
            if (violationRange.length() > 4) {
                //取最后四位
                endTime = violationRange.substring(violationRange.length() - 4);
                startTime = violationRange.substring(0, violationRange.length() - 4);
                //补全4位
                StringBuilder startBuffer = new StringBuilder();
                // Left-pads the start to four digits so the substrings below have HHmm to read.
                for (int i = 0; i < (4 - startTime.length()); i++) {
                    startBuffer.append("0");
                }
                startTime = startBuffer.append(startTime).toString();
                startTime = startTime.substring(0, 2) + ":" + startTime.substring(2, 4) + ":" + "00";
                endTime = endTime.substring(0, 2) + ":" + endTime.substring(2, 4) + ":" + "00";
            }
        }

        //判断当前的日期是否在夜间禁行区域内
        if (!DateUtil.isEffectiveDate(Objects.requireNonNull(DateUtil.getCurrDate()),
                Objects.requireNonNull(DateUtil.timeToDate(startTime)), DateUtil.timeToDate(endTime))) {
            // Outside the window the alarm flags are left as they are.
            return;
        }

        if (StorageUtil.getFloat("distance") > 0) {
            //第15位
            alarm = CoderUtil.getPositionToOne(alarm, 15);
        }
    }
}
