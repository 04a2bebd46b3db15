/*
 * Turns active-safety broadcasts from the vehicle camera system into protocol messages.
 * Lane-departure and forward-collision events become a forward-monitor alarm set on the current
 * GPS info, and driver-state events become a driver-monitor alarm; each of these also sends a
 * capture broadcast with an event code. Snapshot callbacks are passed to MonitorHelper as an
 * acknowledgement followed by a media event. Each alarm is sent by setting it on the object
 * GpsHelper returns as the current position and handing that object to T808GPSSender.
 */
package com.zw.car.broadcast.aw4;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zw.car.config.ConfigRepository;
import com.zw.car.net.msg.body.annexupload.AlarmAnnexFlag;
import com.zw.car.net.msg.body.gps.GpsHelper;
import com.zw.car.net.msg.body.gps.T808GPSSender;
import com.zw.car.net.msg.body.gps.T808GpsInfo;
import com.zw.car.net.msg.body.monitor.DriverMonitorInfo;
import com.zw.car.net.msg.body.monitor.ForwardMonitorInfo;
import com.zw.car.net.msg.body.monitor.helper.MonitorHelper;
import com.zw.car.net.utils.CoderUtil;
import com.zw.car.net.utils.LogU;

public class AW4BroadcastReceiver extends BroadcastReceiver {

    /**
     * Only sendForwardAlarmInfo increments this; sendDriverAlarmInfo reuses the current value.
     */
    private int alarmId = 0;
    @Override
    public void onReceive(Context context, Intent intent) {
        // Guards the string switch below, which throws on a null action.
        if (intent == null || intent.getAction() == null) return;
        LogU.i("===broadcast===","收到Aw4广播,action==="+intent.getAction ());

        String action = intent.getAction();
        // Actions not listed leave type at -1, which matches no case in the second switch, so such
        // a broadcast is only logged.
        int type = -1;
        switch (action) {
            case Aw4BroadHelper.ACTION_ADAS_LANE_DEPARTURE:
                type = 0;
                break;
            case Aw4BroadHelper.ACTION_FORWARD_COLLISION:
                type = 1;
                break;
            case Aw4BroadHelper.ACTION_FORWARD_VEHICLE_MOVING:
                type = 2;
                break;
            case Aw4BroadHelper.ACTION_CAMERA_SNAPSHOT_CALLBACK:
                type = 3;
                break;
            case Aw4BroadHelper.ACTION_DMS_STATE:
                type = 4;
                break;
        }

        switch (type) {
            case 0:
                // A lane-departure event passes 0 for the forward-car state, and a collision event
                // passes 0 for detectState; 0 matches none of the tests in getAlarmType, so each
                // call sets bits from one source only.
                sendForwardAlarmInfo(intent.getIntExtra("detectState",0),0,0);
                Aw4BroadHelper.sendCaptureBroadCast("E101");
                break;
            case 1:
                sendForwardAlarmInfo(0,intent.getIntExtra("frontCarStateType",-1),0);
                Aw4BroadHelper.sendCaptureBroadCast("E100");
                break;
            case 2:
                //预留
                break;
            case 3:
                // ret defaults to -1 and path to null when the extras are absent; both are passed
                // on unchanged.
                int ret = intent.getIntExtra("ret", -1);
                String path = intent.getStringExtra("path");
                MonitorHelper.get().sendCameraShootAck(ret,path);
                MonitorHelper.get().sendMediaEventInfo();
                break;
            case 4:
                // 404 is the default when no state extra is given; it matches no case in the two
                // mapping methods, which gives alarm type 0 and level 0.
                int state = intent.getIntExtra("state",404);
                Aw4BroadHelper.sendCaptureBroadCast(getDmsResultType(state));
                //发送告警
                sendDriverAlarmInfo(state);
                break;
        }

    }

    /**
     * 设置前向监测告警信息到当前位置信息
     */
    private void sendForwardAlarmInfo(int detectState, int frontCarStateType, int driverStateType) {
        T808GpsInfo gpsInfo = GpsHelper.get().getCurrGpsInfo();
        ForwardMonitorInfo cameraInfo = new ForwardMonitorInfo();
        // The current counter value becomes this alarm's id and is incremented only after sending,
        // so the first forward alarm has id 0.
        cameraInfo.setAlarmId(alarmId);
        int type = getAlarmType(detectState, frontCarStateType, driverStateType, cameraInfo);
        // Example: detectState 2 gives a type with position 1 set, so getAlarmLevel returns 2; a
        // type of 0 gives level 0.
        int level = getAlarmLevel(type);
        cameraInfo.setAlarmType(type);
        cameraInfo.setAlarmLevel(level);
        cameraInfo.setAlarmMediaCount(0);
        // The item always writes its annex flag, which needs the terminal number and a time.
        AlarmAnnexFlag annexFlag = new AlarmAnnexFlag();
        annexFlag.setMobile(ConfigRepository.getConfigInfo().getDeviceMobile());
        annexFlag.setAlarmTime(gpsInfo.getTime());
        cameraInfo.setAnnexFlagInfo(annexFlag);
        gpsInfo.setForwardInfo(cameraInfo);
        gpsInfo.setADAS(true);
        T808GPSSender.get().send(gpsInfo);
        alarmId++;
    }

    /**
     * 根据检测状态计算告警类型位
     */
    private int getAlarmType(int detectState, int frontCarStateType, int driverStateType, ForwardMonitorInfo cameraInfo) {
        int type = 0;
        // Each state is accepted in two spellings that set the same position: detectState 2 or 20
        // marks position 1, and 3 or 30 marks position 2.
        if (detectState == 2 || detectState == 20) {
            type = CoderUtil.getPositionToOne(type,1);
        }
        if (detectState == 3 || detectState == 30) {
            type = CoderUtil.getPositionToOne(type, 2);
        }
        // Both forward-car states mark position 0 and differ only in the level written to
        // cameraInfo: 1 for state 1 or 10, and 2 for state 2 or 20.
        if (frontCarStateType == 1 || frontCarStateType == 10) {
            type = CoderUtil.getPositionToOne(type,0);
            cameraInfo.setAlarmLevel(1);
        }
        if (frontCarStateType == 2 || frontCarStateType == 20) {
            type = CoderUtil.getPositionToOne(type,0);
            cameraInfo.setAlarmLevel(2);
        }
        return type;
    }
    /**
     * 设置驾驶员监测告警信息到当前位置信息
     */
    private void sendDriverAlarmInfo(int state) {
        DriverMonitorInfo driverMonitorInfo = new DriverMonitorInfo();
        driverMonitorInfo.setAlarmId(alarmId);
        int type = getDMSAlarmType(state);
        driverMonitorInfo.setAlarmType(type);
        driverMonitorInfo.setAlarmLevel(getAlarmLevel(type));
        //疲劳程度
        if(state == 1 || state == 2) {
            driverMonitorInfo.setFatigueDegree(6);
        }else {
            driverMonitorInfo.setFatigueDegree(1);
        }
        driverMonitorInfo.setAlarmMediaCount(0);
        // Unlike the forward alarm, this annex flag is given no terminal number and no alarm time.
        driverMonitorInfo.setAnnexFlagInfo(new AlarmAnnexFlag());
        T808GpsInfo gpsInfo = GpsHelper.get().getCurrGpsInfo();
        gpsInfo.setDriverMonitorInfo(driverMonitorInfo);
        gpsInfo.setDms(true);
        T808GPSSender.get().send(gpsInfo);
    }

    /**
     * @return 低7位中有任一位为1时返回2，否则返回0
     */
    private int getAlarmLevel(int type) {
        int[] bits = new int[]{0,1,2,3,4,5,6};
        // Every position that getAlarmType or getDMSAlarmType can set lies in 0 to 6, so any
        // non-zero type from them yields level 2.
        for(int bit:bits) {
            if(CoderUtil.getValueAtPosition(type,bit) == 1) return 2;
        }
        return 0;
    }

    /**
     * 将WRT文档中告警类型标识转换成808
     */
    private int getDMSAlarmType(int state){
        // Each listed state sets exactly one position: states 5 and 7 both map to position 4, and
        // 6 and 10 both map to position 5, while state 8 and any unlisted value return 0. Example:
        // state 3 sets position 1.
        int val = 0;
        switch (state){
            case 1:
                val = CoderUtil.getPositionToOne(val,2);
                break;
            case 2:
                val = CoderUtil.getPositionToOne(val,3);
                break;
            case 3:
                val = CoderUtil.getPositionToOne(val,1);
                break;
            case 4:
                val = CoderUtil.getPositionToOne(val,0);
                break;
            case 5:
                val = CoderUtil.getPositionToOne(val,4);
                break;
            case 6:
                val = CoderUtil.getPositionToOne(val,5);
                break;
            case 7:
                val = CoderUtil.getPositionToOne(val,4);
                break;
            case 9:
                val = CoderUtil.getPositionToOne(val,6);
                break;
            case 10:
                val = CoderUtil.getPositionToOne(val,5);
                break;
        }
        return val;
    }

    /**
     * 将WRT文档中告警类型标识转换成抓拍广播所需类型
     */
    private String getDmsResultType(int state){
        // States 5, 6 and 10 share one capture code, while state 7 has its own code even though it
        // shares alarm position 4 with state 5.
        String type = "";
        switch (state){
            case 1:
                type = "E202";
                break;
            case 2:
                type = "E203";
                break;
            case 3:
                type = "E201";
                break;
            case 4:
                type = "E200";
                break;
            case 5:
                type = "E204";
                break;
            case 6:
                type = "E204";
                break;
            case 7:
                type = "E205";
                break;
            case 9:
                type = "E206";
                break;
            case 10:
                type = "E204";
                break;
        }
        return type;
    }
}
