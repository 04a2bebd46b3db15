/*
 * Builds and sends the Android broadcasts that carry commands to the camera, calibration, capture
 * and streaming components on the device, and holds the action strings that this package's
 * receiver also matches on. Each sender creates an Intent for one action, fills extras under fixed
 * keys and passes it to the private sendBroadcast helper. That helper sends through the
 * application singleton, so callers need no Context. The only exception is send(Context, Bundle),
 * which uses the Context it is given. No state is kept between calls.
 */
package com.zw.car.broadcast.ayx;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zw.car.CarApplication;
import com.zw.car.net.msg.body.DmsInfo;

public class AYXBroadHelper {
    /**
     * AYXBroadcastReceiver matches on these two ACC actions to update the stored ACC state.
     */
    public static final String ACTION_ACC_OFF = "android.intent.action.ACC_OFF_KEYEVENT"; //ACC关
    public static final String ACTION_ACC_ON = "android.intent.action.ACC_ON_KEYEVENT"; //ACC开

    public static final String ACTION_CAMERA_RECEIVER = "action.se.camera_receiver";
    public static final String ACTION_CAMERA_SEND = "action.se.camera_send"; //发送指令

    public static final String ACTION_POST_PHOTO = "com.wanma.action.POST_PHOTO"; //通知4G模块发送此图片文件照片
    public static final String ACTION_POST_RECORD = "com.wanma.acion.POST_RECORD"; //通知4G模块发送此视频文件
    public static final String ACTION_GET_PHOTO = "com.wanma.action.GET_PHOTO"; //通知摄像头获取照片
    public static final String ACTION_GET_RECORD = "com.wanma.action.GET_RECORD"; //通知摄像头录像

    /**
     * Both the live and the playback actions are shared by their start and stop senders, which
     * differ only in which extras they set.
     */
    public static final String ACTION_MESSAGE_RECEIVED_LIVE = "net.babelstar.MESSAGE_RECEIVED_LIVE"; //直播推流
    public static final String ACTION_MESSAGE_RECEIVED_FILE = "net.babelstar.MESSAGE_RECEIVED_FILE"; //回放推流
    public static final String ACTION_SE_CMD_CAMERA = "action.se.cmd.camera"; //发送指令
    public static final String ACTION_SE_CMD_ADAS = "action.se.cmd.adas";//校准指令

    //发送指令
    public static void send(Context context, Bundle data) {
        // Every entry of the caller's Bundle is copied onto the intent, so the extra keys are
        // whatever the caller chose.
        Intent intent = new Intent(ACTION_CAMERA_SEND);
        intent.putExtras(data);
        context.sendBroadcast(intent);
    }

	/*
	 * 摄像头安装校准广播, action= "action.se.cmd.camera" String EXTRA = "cmd"
	 * 如:"cmd"= "ADAS_SET_CALIBRATE_PARAM#60,0,60,30,645"
	 *
	 * 参数说明: 按顺序依次为: 摄像头高度
	 * 驾驶员侧汽车宽度 乘客侧汽车宽度 摄像头偏离侧 x偏移值
	 */
	public static void send(int camera_height, int left_width, int right_width, int bias_side,
							int x_bias) {
		// The five values follow the prefix in argument order, separated by commas with no spaces,
		// so swapping two arguments silently changes the meaning of the string.
		Intent intent = new Intent(ACTION_SE_CMD_CAMERA);
		intent.putExtra(BCAction.CMD, BCAction.CAMERA_INSTALL_PARAM + camera_height + ","
				+ left_width + "," + right_width + "," + bias_side + "," + x_bias);
		sendBroadcast(intent);
	}


	/**
	 * 发送ADAS校准广播
	 */
	public static void sendAdjust(int cmd) {
		Intent intent = new Intent(AYXBroadHelper.ACTION_SE_CMD_ADAS);
		// The same "cmd" key carries an int here but a String in the calibration command; the
		// action tells the two apart.
		intent.putExtra(BCAction.CMD, cmd);
		sendBroadcast(intent);
	}

    //发送获取高清照片广播
    public static void sendBCGetPhoto(boolean IS_BACK, String CAMERA, boolean IS_SHAKE,
									  boolean IS_INITIATIVE, int TYPE) {
        // The extra keys are the upper-case parameter names exactly as written, and TYPE is stored
        // as an int.
        Intent intent = new Intent();
        intent.setAction(AYXBroadHelper.ACTION_GET_PHOTO);
        intent.putExtra("IS_BACK", IS_BACK);
        intent.putExtra("CAMERA", CAMERA);
        intent.putExtra("IS_SHAKE", IS_SHAKE);
        intent.putExtra("IS_INITIATIVE", IS_INITIATIVE);
        intent.putExtra("TYPE", TYPE);
        sendBroadcast(intent);
    }

	//发送获取高清视频广播
	public static void sendBCGetVideo(boolean IS_BACK, String CAMERA, boolean IS_SHAKE, int RECORD_TIME) {
		Intent intent = new Intent(AYXBroadHelper.ACTION_GET_RECORD);
		intent.putExtra("IS_BACK", IS_BACK);
		intent.putExtra("CAMERA", CAMERA);
		intent.putExtra("IS_SHAKE", IS_SHAKE);
		intent.putExtra("RECORD_TIME", RECORD_TIME);
		sendBroadcast(intent);
	}

	//发送直播广播
	public static void sendBCPushFlow(int type, int start, int channel, String ip, int port, String simno) {
		Intent intent = new Intent(AYXBroadHelper.ACTION_MESSAGE_RECEIVED_LIVE);
		intent.putExtra("type", type); // type
		intent.putExtra("start", start); // start
		intent.putExtra("channel", channel); // channel
		intent.putExtra("ip", ip); // ip
		intent.putExtra("port", port); // port
		intent.putExtra("simno", simno); // simno
		sendBroadcast(intent);
	}

	//停止直播推流广播
	public static void sendBCStopPushFlow(int start, int channel) {
		// This uses the same action as sendBCPushFlow but sets only start and channel, so type,
		// ip, port and simno are absent from the intent.
		Intent intent = new Intent(AYXBroadHelper.ACTION_MESSAGE_RECEIVED_LIVE);
		intent.putExtra("start", start); // start
		intent.putExtra("channel", channel); // channel
		sendBroadcast(intent);
	}

	//发送回放推流广播
	public static void sendBCPlayback(int enable, int channel, String ip, int port, String simno, String fileName,
									  int start, int end) {
		Intent intent = new Intent(AYXBroadHelper.ACTION_MESSAGE_RECEIVED_FILE);
		intent.putExtra("enable", enable); // enable
		intent.putExtra("channel", channel); // channel
		intent.putExtra("ip", ip); // ip
		intent.putExtra("port", port); // port
		intent.putExtra("simno", simno); // simno
		intent.putExtra("fileName", fileName); // fileName
		intent.putExtra("start", start); // start
		intent.putExtra("end", end); // end
		sendBroadcast(intent);
	}


	//发送停止回放推流广播
	public static void sendBCStopPlayback(int enable, int channel) {
		// This mirrors sendBCPlayback's action with only enable and channel set; the file, address
		// and time extras are left out.
		Intent intent = new Intent(AYXBroadHelper.ACTION_MESSAGE_RECEIVED_FILE);
		intent.putExtra("enable", enable); // enable
		intent.putExtra("channel", channel); // channel
		sendBroadcast(intent);
	}

	//发送DMS参数设置广播，只发送已设置的参数
	public static void sendBCSetDms(DmsInfo dmsInfo) {
		// DMS settings go out on the camera command action as one extra per field, not as a "cmd"
		// string.
		Intent intent = new Intent(AYXBroadHelper.ACTION_SE_CMD_CAMERA);

		// The level uses -1 to mean unset, while every other field uses 0, so a level of 0 is
		// still sent. For example, level 0 with eyeCloseTime 0 yields only DMS_DFW_LEVEL=0.
		if (dmsInfo.getDfwLevel() != -1)
			intent.putExtra("DMS_DFW_LEVEL", dmsInfo.getDfwLevel());

		if (dmsInfo.getEyeCloseTime() != 0)
			intent.putExtra("eyeCloseTime", dmsInfo.getEyeCloseTime());

		if (dmsInfo.getYawnTime() != 0)
			intent.putExtra("yawnTime", dmsInfo.getYawnTime());

		if (dmsInfo.getPostureTime() != 0)
			intent.putExtra("postureTime", dmsInfo.getPostureTime());

		if (dmsInfo.getFaceLostTime() != 0)
			intent.putExtra("faceLostTime", dmsInfo.getFaceLostTime());

		if (dmsInfo.getCallPhoneTime() != 0)
			intent.putExtra("callPhoneTime", dmsInfo.getCallPhoneTime());

		if (dmsInfo.getSmokeTime() != 0)
			intent.putExtra("smokeTime", dmsInfo.getSmokeTime());

		if (dmsInfo.getFaceCalibrationTime() != 0)
			intent.putExtra("faceCalibrationTime", dmsInfo.getFaceCalibrationTime());

		if (dmsInfo.getCameraHitTime() != 0)
			intent.putExtra("cameraHitTime", dmsInfo.getCameraHitTime());

		if (dmsInfo.getSunglassesTime() != 0)
			intent.putExtra("sunglassesTime", dmsInfo.getSunglassesTime());

		if (dmsInfo.getCallOpenMouth() != 0)
			intent.putExtra("DMS_SET_CALL_OPENMOUTH_TIME", dmsInfo.getCallOpenMouth());

		if (dmsInfo.getSmokeLightSpot() != 0)
			intent.putExtra("DMS_SET_SMOKE_LIGHTSPOT", dmsInfo.getSmokeLightSpot());

		//两次打电话报警间隔时间
		if (dmsInfo.getCallInterval() != 0)
			intent.putExtra("DMS_CALL_INTERVAL", dmsInfo.getCallInterval());
		if (dmsInfo.getFenshenInterval() != 0)//两次疲劳报警间隔时间
			intent.putExtra("DMS_FENSHEN_INTERVAL", dmsInfo.getFenshenInterval());
		// The broadcast is sent even when no field passed its check, in which case it carries no
		// extras.
		sendBroadcast(intent);
	}


	//通过Application发送广播
	private static void sendBroadcast(Intent intent) {
		// Using the application singleton's context lets these static methods send without a
		// Context parameter.
		CarApplication.getInstance().sendBroadcast(intent);
	}
}
