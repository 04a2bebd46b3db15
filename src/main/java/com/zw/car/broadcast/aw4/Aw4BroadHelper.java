/*
 * Defines the broadcast actions exchanged with the vehicle recorder system and sends commands to
 * it. These cover SD card formatting, recorder restart, camera snapshots, APN settings, speech and
 * alarm capture requests, each sent as a broadcast with named extras. Every send goes through the
 * application context from CarApplication.getInstance(), so these helpers can only run after
 * CarApplication.onCreate has set it. The lane-departure, collision, vehicle-moving, DMS-state and
 * snapshot-callback actions are the incoming ones that AW4BroadcastReceiver is registered for.
 */
package com.zw.car.broadcast.aw4;

import android.content.Intent;
import android.provider.Settings;

import com.zw.car.CarApplication;

public class Aw4BroadHelper {

    /*恢复默认设置并格式化SD卡*/
    public static final String ACTION_SDCARD_FORMAT = "com.car.sdformat";
    /*重新启动DVR*/
    public static final String ACTION_RESTART_DVR = "com.car.restart_dvr";

    public static final String ACTION_CAMERA_SNAPSHOT = "com.car.camera.snapshot";
    //功能：设置APN信息
    /*
name: 网络服务商名称
apn: apn接入点
mcc: 国家代码
mnc: 网络代码
     */
    public static final String ACTION_CAR_USE_APN = "com.car.useapn";

    public static final String ACTION_TTS_BROADCAST = "com.car.tts";

    public static final String ACTION_CAMERA_SNAPSHOT_CALLBACK = "com.car.camera.snapshot.callback";

    //主动安全告警抓拍，extra alarmType 为告警代码
    public static final String ACTION_ALARM_CAPTURE = "com.car.alarm.capture";

    //主动安全
    public static final String ACTION_ADAS_LANE_DEPARTURE = "action.adas.lane.departure";
    public static final String ACTION_FORWARD_COLLISION = "action.forward.collision";
    public static final String ACTION_FORWARD_VEHICLE_MOVING = "action.forward.vehicle.moving";
    public static final String ACTION_DMS_STATE = "action.dms.state";


    public static void formatSDCard() {
        /*恢复出厂设置，并格式化存储卡数据*/
        sendBroadcast(new Intent (ACTION_SDCARD_FORMAT));
    }

    public static void restartDVR() {
        /*重启DVR*/
        sendBroadcast(new Intent (ACTION_RESTART_DVR));
    }

    /**
     * 设置录像自动保存时长（秒）
     */
    public static void setDvrAutoSaveTime(int time) {
         // Writes the recorder's auto-save time as a global setting instead of sending a
         // broadcast; writing Settings.Global needs the WRITE_SECURE_SETTINGS permission, and
         // without it the call throws SecurityException.
         Settings.Global.putInt(CarApplication.getInstance().getContentResolver()
                 ,"autosave_time", time);

    }

    /**
     * 摄像头快照
     */
    public static void sendCameraSnapshot(int camId, int startTime
            , int endTime, boolean compress, boolean picture,int seqId) {
        // The extra keys here are lower case, such as camid and seqid, and must match the names
        // the receiving side reads.
        Intent intent = new Intent (ACTION_CAMERA_SNAPSHOT);
        intent.putExtra("camid",camId);
        intent.putExtra("starttime",startTime);
        intent.putExtra("endtime",endTime);
        intent.putExtra("compress",compress);
        intent.putExtra("picture",picture);
        intent.putExtra("seqid",seqId);
        sendBroadcast(intent);
    }

    public static void setAPN(String name, String apn, String mcc, String mnc) {
        Intent intent = new Intent (ACTION_CAR_USE_APN);
        intent.putExtra("name",name);
        intent.putExtra("apn",apn);
        intent.putExtra("mcc",mcc);
        intent.putExtra("mnc",mnc);
        sendBroadcast(intent);
    }

    public static void sendTTSBroadcast() {
        sendBroadcast (new Intent (Aw4BroadHelper.ACTION_TTS_BROADCAST));
    }

    //主动车载告警事件触发拍照调用
    public static void sendCaptureBroadCast(String alarmType) {
        // AW4BroadcastReceiver calls this after each alarm with event codes such as E100.
        Intent intent = new Intent (ACTION_ALARM_CAPTURE);
        intent.putExtra ("alarmType",alarmType);
        sendBroadcast (intent);
    }

    /**
     * The intent carries no package or permission, so any receiver registered at runtime for the
     * action gets it.
     */
    private static void sendBroadcast(Intent intent) {
        CarApplication.getInstance().sendBroadcast(intent);
    }
}
