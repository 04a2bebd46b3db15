/*
 * Turns each location fix into terminal state, mileage, position reports and driver alerts.
 * onLocationChanged keeps the previous fix and publishes the new position to DeviceStatus. For
 * fixes that pass a satellite and jump filter, it then runs mileage, corner reporting, over-speed
 * and fatigue checks, and finally may start scheduled reporting. Alarms are raised by setting bit
 * positions in GpsHelper's alarm value and pushing a report through T808GPSSender, with voice
 * prompts through SystemTTS. Drive and rest counters are mirrored into StorageUtil so they carry
 * over between runs, while the provider callbacks flip DeviceStatus's GPS flag and manage a
 * repeating voice reminder.
 */
package com.zw.car.listener;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationProvider;
import android.os.Bundle;

import com.zw.car.CarApplication;
import com.zw.car.config.DeviceStatus;
import com.zw.car.db.entity.TerminalParamEntity;
import com.zw.car.net.msg.body.TerminalParamSettingInfo;
import com.zw.car.net.msg.body.gps.GpsHelper;
import com.zw.car.net.msg.body.gps.T808GPSSender;
import com.zw.car.net.utils.CoderUtil;
import com.zw.car.net.utils.DateUtil;
import com.zw.car.net.utils.GpsScheduled;
import com.zw.car.net.utils.LogU;
import com.zw.car.net.utils.MathUtil;
import com.zw.car.net.utils.StorageUtil;
import com.zw.car.net.utils.StringUtils;
import com.zw.car.net.utils.TerminalTimer;
import com.zw.car.tts.SystemTTS;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimerTask;

/**
 * 定位监听
 */
public class GpsListener implements LocationListener {
    /**
     * Accumulated by handleMileage from distanceTo metres or from speedFactor times speed, seeded
     * by the constructor and stored under "mileage" after each accepted fix.
     */
    private float mileage;
    // 最后一次定位数据
    private Location lastLocation;
    private Location lastNoLocation;
    // 定时任务
    private TerminalTimer timerTask;
    private int totalDriveTime = 0;
    /**
     * Turn threshold in degrees for corner reports; above 20 km/h it shrinks from its previous
     * value on each fix, so it depends on recent history.
     */
    private int offsetAngle = 0;

    /**
     * Seconds of rest stops shorter than minRestTime; these are added to both drive counters so
     * short stops still count as driving.
     */
    private long totalMinRestTime = 0;


    /**
     * Formats fix times for DeviceStatus in the DateUtil YYMMDDHHMMSS pattern.
     */
    private final SimpleDateFormat formatter = new SimpleDateFormat(DateUtil.YYMMDDHHMMSS, Locale.getDefault());
    /**
     * 速度系数
     */
    private int speedFactor = 1;
    /**
     * Speed in m/s of the last accepted fix while GPS was enabled; zero makes the next mileage
     * step use straight-line distance.
     */
    private float lastSpeed = 0f;

    /**
     * 连续驾驶时间记录
     */
    private int conDriveTime = 0;

    /**
     * Daily drive counter, one tick per moving accepted fix, resynced every 10 ticks with the
     * stored "totalDriveTime".
     */
    private int conTotalDriveTime = 0;
    /**
     * 当时状态
     */
    private int carState = 0;

    // 是否第一次处理
    private boolean isPlayFatigue = false;
    /**
     * Latches so each warning or alarm is raised once per episode, and later ticks only repeat the
     * voice prompt.
     */
    private boolean isPlayFatigueWarn = false;
    private boolean isPlayFatigueTotalWarn = false;
    private int overSpeedTime = 0;
    private boolean isOverSpeedWarned = false;
    /**
     * Only ever cleared by the shown code; no shown code reads it.
     */
    private boolean isOverSpeedAlarmed = false;

    private TerminalParamEntity entity;

    private final String TAG = "GPSListener";

    /**
     * The starting mileage continues the total from where an earlier run left off.
     */
    public GpsListener(float mileage) {
        this.mileage = mileage;
        entity = new TerminalParamEntity();
    }

    @Override
    public void onLocationChanged(Location location) {
        LogU.d("=onLocationChanged=", "");

        // The first fix only becomes the reference, because distance, turn and mileage steps all
        // need a previous fix.
        if (lastLocation == null) {
            lastLocation = location;
            return;
        }
        // Straight-line metres between this fix and the previous one.
        float distance = location.distanceTo(lastLocation);
        // 更新状态 first, so reports sent for this fix (corner, alarms) carry it.
        updateDeviceStatus(location);

        // Accepted when moving or not displaced, with at least 3 satellites and a jump of at most
        // 50 m; e.g. a stationary fix that drifted 12 m is rejected, so no mileage or alarm checks
        // run for it.
        if ((location.getSpeed() != 0 || distance <= 0) && DeviceStatus.INSTANCE.getSatellites() >= 3 && distance <= 50) {
            // 计算里程
            handleMileage(location);


            // 拐点补报
            angleCornerReport(location);

            StorageUtil.storeFloat("mileage", mileage);
            StorageUtil.storeFloat("distance", distance);
            // 判断是否超速
            checkIsOverSpeed(location);
            // 检查疲劳驾驶
            checkFatigueDrive(location);
        } else {
            // Rejected fixes only pass their timestamp to the old reference; the reference is
            // still replaced below.
            lastLocation.setTime(location.getTime());
        }
        // 定距或定时启动
        startPositionReport(distance);
        // Every fix, accepted or not, becomes the reference for the next distance.
        lastLocation = location;
    }
    /**
     * 定位成功时累加里程，定位失败且车辆停止时记录最后位置
     */
    private void handleMileage(Location location) {
        float speed = BigDecimal.valueOf(location.getSpeed()).floatValue();
        if (DeviceStatus.INSTANCE.isGpsEnabled()) {//定位成功时
            // After a stationary fix, the straight-line distance is added; while moving, speed
            // times speedFactor is added instead, e.g. 12.5 m/s with factor 1 adds 12.5.
            if (lastSpeed == 0) {
                mileage += location.distanceTo(lastLocation);
            } else {
                mileage += (speedFactor * speed);
            }
            lastSpeed = speed;
        } else {//定位失败时
            if (speed == 0f && lastSpeed != 0) {
                lastNoLocation = location;//要参考平均车速的最后合法位置point
            }
        }
    }



    /**
     * 拐点补报
     */
    private void angleCornerReport(Location location) {
        // Across north the turn is the short way round: 359 to 1 degrees is 2 degrees.
        final double bearingDiffer = Math.abs(location.getBearing() - T808GPSSender.get().getLastGpsAngle());
        // Takes the smaller arc: with a bearing of 355 and a last reported angle of 5,
        // bearingDiffer is 350 and angleDiffer is 10.
        final double angleDiffer = Math.min(bearingDiffer, 360 - bearingDiffer);
        float speed = BigDecimal.valueOf(location.getSpeed()).floatValue() * 3.6f;
        // At or below 20 km/h the threshold resets to 18 degrees.
        if ((speed) <= 20) {
            offsetAngle = 18;
        } else {
            // At 50 km/h the step is (30/10+1)*2 = 8, so 18 becomes 10, then the next fix gives
            // max(2, 8) = 8, the floor.
            offsetAngle = Math.max(offsetAngle - (int) ((speed - 20) / 10 + 1) * 2, 8);
        }
        // The 2 km/h minimum stops bearing noise while standing still from triggering reports.
        if (angleDiffer >= offsetAngle && speed >= 2) {
            LogU.d("===corner report===", "拐点补传");
            T808GPSSender.get().send();
        }

    }

    /**
     * 启动定距或定时汇报
     */
    private void startPositionReport(float distance) {
        // 终端参数项
        TerminalParamSettingInfo params = CarApplication.params;
        // The distance is per fix, not cumulative: a single step of at least the default distance
        // interval under strategy 1 or 2 starts GpsScheduled once.
        int reportMode = params.getPositionReportStrategy();// 位置汇报策略
        int disInterval = params.getDefaultDisInterval();
        if ((reportMode == 1 || reportMode == 2) && distance >= disInterval) {
            if (!GpsScheduled.getInstance().isStart()) {
                LogU.d("=gps report=","定距汇报");
                // 启动定时汇报
                GpsScheduled.getInstance().start();
            }
        }
    }

    /**
     * 检测疲劳驾驶
     */
    private void checkFatigueDrive(Location location) {
        // Runs once per accepted fix. Moving fixes advance the continuous and daily counters,
        // stationary fixes track rest, and the realised times drive alarm bits 14, 2 and 18.
        TerminalParamSettingInfo params = CarApplication.params;
        // 连续驾驶时间最大阈值
        final int continuousTime = params.getContinuousDriveTime();
        // 当日累计最大阈值
        final int grandTotalTime = params.getGrandTotalTime();
        // 最小休息时间
        final int minRestTime = params.getMinRestTime();
        // 疲劳预警差值
        final int fatigueWarnDValue = params.getFatigueWarnDValue();
        // Speed is m/s, so below 1 km/h counts as resting.
        if (location.getSpeed() * 3.6 < 1) {
            LogU.d("=fatigue warn=", "休息中...");
            // 如果从其它状态本次进入休息状态
            if (carState == 0) { // 休息起始时间记录
                LogU.d("=fatigue warn=", "初始休息...");
                // The start is written only if none is stored, so a rest begun before a restart
                // keeps its original start.
                if (StringUtils.isEmptyOrNull(StorageUtil.getString("startRestTime"))) {
                    final String time = DateUtil.getCurrDate(DateUtil.YYYY_MM_DD_HHMMSS);
                    LogU.d("===start rest time===", "记录开始休息时间record start rest time" + time);
                    StorageUtil.storeString("startRestTime", time);
                }
                carState = 1;
            }

            // 如果当前为疲劳驾驶报警状态 且当日累计驾驶时间达到阈值
            if (totalDriveTime % 10 == 0 && StorageUtil.getInt("totalDriveTime") >= grandTotalTime && (CoderUtil.getValueAtPosition(GpsHelper.get().getAlarmValue(), 18) == 1)) {// 终止事件
                GpsHelper.get().setAlarmValue(18, 0);
                T808GPSSender.get().send();
                isPlayFatigueTotalWarn = false;
                CarApplication.speechState = 0;
            }


        } else {
            if (carState == 1) {// 休息中----->行驶状态
                LogU.d("=fatigue warn=", "休息中 ----> 行驶状态");
                // On leaving rest, the stored start gives the rest length in seconds; it is then
                // cleared so the next stop starts fresh.
                final String start = StorageUtil.getString("startRestTime", "");
                if (!StringUtils.isEmptyOrNull(start)) {
                    final String stop = DateUtil.getCurrDate(DateUtil.YYYY_MM_DD_HHMMSS);
                    final long offsetSeconds = DateUtil.getTimeInterval(start, stop);
                    long dbTimes = StorageUtil.getLong("totalMinRestTime");
                    // 累计休息时间
                    long totalRestTime = StorageUtil.getLong("totalRestTime");
                    // With minRestTime 300, a 120 s stop adds 120 to totalMinRestTime, while a 400
                    // s stop goes to totalRestTime and zeroes the short-stop sum.
                    if (offsetSeconds >= minRestTime) {
                        totalRestTime += offsetSeconds;
                        StorageUtil.storeLong("totalRestTime", totalRestTime);
                        StorageUtil.storeLong("totalMinRestTime", 0L);
                        totalMinRestTime = 0;
                    } else {
                        totalMinRestTime = dbTimes + offsetSeconds;
                        StorageUtil.storeLong("totalMinRestTime", totalMinRestTime);
                        LogU.d("==当前最小暂停驾驶时间总和==", totalMinRestTime + "");
                    }
                    // Once qualifying rest reaches 1200 s, continuous driving starts over and both
                    // rest totals reset.
                    if (totalRestTime >= 1200) {
                        conDriveTime = 0;
                        StorageUtil.storeInt("everyDriveTime", 0);
                        // 重置累计休息时间
                        totalMinRestTime = 0;
                        StorageUtil.storeLong("totalRestTime", 0L);
                        StorageUtil.storeLong("totalMinRestTime", 0L);
                    }
                    LogU.d("=fatigue warn=", "start rest time...：" + start);
                    LogU.d("=fatigue warn=", "stop rest time===" + stop);
                    LogU.d("=fatigue warn=", "total rest time===" + offsetSeconds);
                    // 重置休息起始时间
                    StorageUtil.storeString("startRestTime", "");
                }
                carState = 0;
            }

            // 疲劳驾驶处理
            conDriveTime++;
            // Both counters advance by one per moving accepted fix, whatever the time between
            // fixes.
            conTotalDriveTime++;

            // Every 10 ticks the counter is rebuilt from storage: if 30 is stored when the counter
            // reaches 10, it becomes 40 and 40 is stored.
            if (conTotalDriveTime % 10 == 0) {
                int totalDriveTime = StorageUtil.getInt("totalDriveTime", 0);
                conTotalDriveTime = totalDriveTime + 10;
                StorageUtil.storeInt("totalDriveTime", conTotalDriveTime);
                // 累计驾驶时间存入数据库后跨天的记录
                String time = StorageUtil.getString("totalDriveTimeRecord");
                final String record = DateUtil.getCurrDate(DateUtil.YYYY_MM_DD_HHMMSS);
                // When the last write was on an earlier day and now is today, the stored daily
                // total and short-stop sum reset; the in-memory counter picks this up at its next
                // resync.
                if (!StringUtils.isEmptyOrNull(time)) {
                    final boolean isToday = DateUtil.isToday(time);
                    final boolean isRecordToday = DateUtil.isToday(record);
                    if (!isToday && isRecordToday) {
                        StorageUtil.storeInt("totalDriveTime", 0);
                        StorageUtil.storeLong("totalMinRestTime", 0L);
                    }
                }
                StorageUtil.storeString("totalDriveTimeRecord", record);
                LogU.d("=====当日累计驾驶总时间=====", conTotalDriveTime + "");
                LogU.d("=====当日累计驾驶总真实时间=====", (conTotalDriveTime + totalMinRestTime) + "");
            }


            // 每次驾驶计时
            if (conDriveTime % 10 == 0) {
                // The same 10-tick resync applies to the continuous counter under
                // "everyDriveTime".
                int everyDriveTime = StorageUtil.getInt("everyDriveTime");
                LogU.d("====历史时间====", everyDriveTime + "");
                conDriveTime = everyDriveTime + 10;
                StorageUtil.storeInt("everyDriveTime", conDriveTime);
            }
            LogU.d("=====当前单次总时间222=====", conDriveTime + "");
            LogU.d("=====当前单次总real时间=====", (conDriveTime + totalMinRestTime) + "");


            // Short stops are added so brief pauses do not postpone the alarms.
            long realEverTime = conDriveTime + totalMinRestTime;
            long realTotalTime = conTotalDriveTime + totalMinRestTime;

            // With continuousTime 14400 and warn difference 1800, the early warning covers 12600
            // to 14399. It sets bit 14 and sends one report, then repeats only the voice every 60
            // ticks.
            if (realEverTime < continuousTime && realEverTime >= (continuousTime - fatigueWarnDValue)) {// 预警开始
                LogU.d("=fatigue early warn=", "满足疲劳驾驶预警(fatigue early warn condition full)");
                if (!isPlayFatigue) {
                    SystemTTS.getInstance().playText("您即将超过预设连续驾驶累积疲劳值时间，请停车休息");
                    GpsHelper.get().setAlarmValue(14, 1);
                    T808GPSSender.get().send();
                    isPlayFatigue = true;
                } else {
                    if (conDriveTime % 60 == 0) {
                        SystemTTS.getInstance().playText("您即将超过预设连续驾驶累积疲劳值时间，请停车休息");
                    }
                }
            } else if (realEverTime < continuousTime - fatigueWarnDValue && (CoderUtil.getValueAtPosition(GpsHelper.get().getAlarmValue(), 14) == 1)) {// 终止预警
                GpsHelper.get().setAlarmValue(14, 0);
                T808GPSSender.get().send();
                isPlayFatigue = false;
                LogU.d("=fatigue early warn=", "取消疲劳驾驶预警(cacel fatigue early warn)");
            }


            // The continuous alarm (bit 2) fires only while the daily limit is not reached; above
            // that, the daily alarm takes over and bit 2 is cleared.
            if (realEverTime >= continuousTime && realTotalTime < grandTotalTime) {// 报警开始
                LogU.d("=fatigue warn=", "满足疲劳驾驶报警(fatigue warn condition full)");
                // 语音播报
                if (!isPlayFatigueWarn) {
                    SystemTTS.getInstance().playText("您已超过预设连续驾驶累积疲劳值时间，请停车休息");
                    GpsHelper.get().setAlarmValue(2, 1);
                    T808GPSSender.get().send();
                    isPlayFatigueWarn = true;
                    // 开启语音
                    CarApplication.speechState = 4;
                } else {
                    // Repeats the prompt when the continuous counter is a multiple of 30.
                    if (conDriveTime % 30 == 0) {
                        SystemTTS.getInstance().playText("您已超过预设连续驾驶累积疲劳值时间，请停车休息");
                    }
                }

            } else if ((CoderUtil.getValueAtPosition(GpsHelper.get().getAlarmValue(), 2) == 1)) {// 终止报警
                GpsHelper.get().setAlarmValue(2, 0);
                T808GPSSender.get().send();
                isPlayFatigueWarn = false;
                CarApplication.speechState = 0;
            }
            // 当日累计驾驶超时处理
            if (realTotalTime >= grandTotalTime) {// 报警开始
                // speechState 5 marks the daily alarm for the reminder built in
                // onProviderDisabled.
                LogU.d("=fatigue warn=", "满足疲劳驾驶超时报警(fatigue warn outtime condition full)");
                // 语音播报
                if (!isPlayFatigueTotalWarn) {
                    SystemTTS.getInstance().playText("您已超过当天可驾驶累积时间，请立即停车休息");
                    GpsHelper.get().setAlarmValue(18, 1);
                    T808GPSSender.get().send();
                    isPlayFatigueTotalWarn = true;
                    // 开启语音
                    CarApplication.speechState = 5;
                } else {
                    if (conTotalDriveTime % 30 == 0) {
                        SystemTTS.getInstance().playText("您已超过当天可驾驶累积时间，请立即停车休息");
                    }
                }
            } else if ((CoderUtil.getValueAtPosition(GpsHelper.get().getAlarmValue(), 18) == 1)) {// 终止事件
                GpsHelper.get().setAlarmValue(18, 0);
                T808GPSSender.get().send();
                isPlayFatigueTotalWarn = false;
                CarApplication.speechState = 0;
            }
        }
    }

    // 超速检测
    private void checkIsOverSpeed(Location location) {
        // Speeds here are km/h from m/s times 3.6, e.g. 22.5 m/s gives 81.
        TerminalParamSettingInfo params = CarApplication.params;
        float speed = BigDecimal.valueOf(location.getSpeed()).floatValue() * 3.6f;
        // 判断是否超速 判断预警 判断报警
        if (speed >= (params.getHighestSpeed() - MathUtil.div(params.getDriveWarnDValue(), 10.0, 1))) {
            // The warning fires at highestSpeed minus driveWarnDValue/10, e.g. 80 - 50/10 = 75
            // km/h. It sets bit 13 once and clears when speed drops below that line.
            if (!isOverSpeedWarned) {
                isOverSpeedWarned = true;
                SystemTTS.getInstance().playText("您即将超速");
                // 设置预警
                GpsHelper.get().setAlarmValue(13, 1);
                T808GPSSender.get().send();
            }
        } else {// 终止预警
            // Reset even when the over-speed alarm has already cleared bit 13, so the next
            // approach to the limit warns again.
            isOverSpeedWarned = false;
            if (CoderUtil.getValueAtPosition(GpsHelper.get().getAlarmValue(), 13) == 1) {
                GpsHelper.get().setAlarmValue(13, 0);
                T808GPSSender.get().send();
            }
        }

        // 如果当前速度超过允许的最大速度
        if (speed >= params.getHighestSpeed()) {
            // overSpeedTime counts consecutive over-limit fixes from 0, so the alarm fires on the
            // sixth. It swaps bit 13 for bit 1, and the voice then repeats at counts 25, 45 and so
            // on.
            if (overSpeedTime == 5) {
                GpsHelper.get().setAlarmValue(13, 0);
                GpsHelper.get().setAlarmValue(1, 1);
                T808GPSSender.get().send();
                SystemTTS.getInstance().playText("您已超速，请减速行驶");
            } else if (((overSpeedTime - 5) % 20) == 0) {
                SystemTTS.getInstance().playText("您已超速，请减速行驶");
            }
            overSpeedTime++;
        } else {// 终止报警
            // Any fix under the limit restarts the count, so the six-fix run must be unbroken.
            overSpeedTime = 0;
            if (speed < (params.getHighestSpeed() - params.getDriveWarnDValue())) {
                isOverSpeedAlarmed = false;
            }
            if (CoderUtil.getValueAtPosition(GpsHelper.get().getAlarmValue(), 1) == 1) {
                GpsHelper.get().setAlarmValue(1, 0);
                T808GPSSender.get().send();
            }
        }
    }

    /**
     * 更新设备状态信息
     */
    private void updateDeviceStatus(Location location) {
        // Coordinates become integer millionths of a degree, e.g. 116.397128 becomes 116397128.
        BigDecimal deg = BigDecimal.valueOf(1000000L);
        long longitude = BigDecimal.valueOf(location.getLongitude()).multiply(deg).longValue();
        long latitude = BigDecimal.valueOf(location.getLatitude()).multiply(deg).longValue();
        int altitude = BigDecimal.valueOf(location.getAltitude()).intValue();
        int angle = BigDecimal.valueOf(location.getBearing()).intValue();
        float speed = BigDecimal.valueOf(location.getSpeed()).floatValue();
        // Position is published only while GpsStatusListener or onProviderEnabled has marked GPS
        // as enabled.
        if (DeviceStatus.INSTANCE.isGpsEnabled()) {
            DeviceStatus.INSTANCE.setLongitude(longitude);
            DeviceStatus.INSTANCE.setLatitude(latitude);
            DeviceStatus.INSTANCE.setAltitude(altitude);
            DeviceStatus.INSTANCE.setAngle(angle);
            // m/s times 36 gives tenths of km/h, e.g. 10 m/s gives 360.
            DeviceStatus.INSTANCE.setSpeed((int) (speed * 36f));
            DeviceStatus.INSTANCE.setTime(formatter.format(location.getTime()));
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        switch (status) {
            case LocationProvider.AVAILABLE:// 当前GPS状态为可见状态
                LogU.d(TAG, "当前GPS状态为可见状态");
                break;
            case LocationProvider.OUT_OF_SERVICE:// 当前GPS状态为服务区外状态
                LogU.d(TAG, "当前GPS状态为服务区外状态");
                break;
            case LocationProvider.TEMPORARILY_UNAVAILABLE:// 当前GPS状态为暂停服务状态
                LogU.d(TAG, "当前GPS状态为暂停服务状态");
                break;
            default:
                break;
        }
    }

    @Override
    public void onProviderEnabled(String provider) {
        DeviceStatus.INSTANCE.setGpsEnabled(true);
        LogU.d(TAG, "GPS开启");
        // Drops the fatigue reminder built while the provider was off.
        if (timerTask != null) {
            timerTask.stop();
            timerTask = null;
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
        DeviceStatus.INSTANCE.setGpsEnabled(false);
        LogU.d(TAG, "GPS关闭");
        // A reminder is built only when a fatigue alarm set speechState; state 4 selects the
        // continuous-driving message and any other state the daily one.
        if (CarApplication.speechState != 0) {
            // Every 30 s the reminder repeats the active fatigue prompt, since alarm checks stop
            // without fixes.
            timerTask = new TerminalTimer(30 * 1000L, 30 * 1000L, new TimerTask() {
                @Override
                public void run() {
                    String content = "";
                    if (CarApplication.speechState == 4) {
                        content = "您已超过预设连续驾驶累积疲劳值时间，请停车休息";
                    } else {
                        content = "您已超过当天可驾驶累积时间，请立即停车休息";
                    }
                    SystemTTS.getInstance().playText(content);
                }
            });
        }
    }
}
