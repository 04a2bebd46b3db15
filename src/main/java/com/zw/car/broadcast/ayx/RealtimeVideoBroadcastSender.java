/*
 * Sends start, stop, pause and resume commands for live video as "com.car.camera.living"
 * broadcasts. The last request for each channel is kept in a static map, so stop, pause and resume
 * need only a channel number. Stop sends first and then forgets the channel. Pause and resume do
 * nothing when no request is stored for that channel.
 */
package com.zw.car.broadcast.ayx;

import android.content.Intent;
import android.util.Log;

import com.zw.car.CarApplication;
import com.zw.car.net.msg.body.video.realtime.RealtimeVideoRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频请求广播发送
 */

public class RealtimeVideoBroadcastSender {
	private static final String TAG = "RVBroadcastSender";
	private static Map<Integer, RealtimeVideoRequest> requests = new HashMap<>();

	//发送 开始直播请求
	public static void sendPlayRequest(String simNo, RealtimeVideoRequest request) {
		sendBroadcast(simNo, request, 1);
	}

	//发送 停止直播请求
	public static void sendStopRequest(String simNo, int channel) {
		RealtimeVideoRequest request = requests.get(channel);
		if (request == null) {
			return;
		}
		sendBroadcast(simNo, request, 0);
		requests.remove(channel);
	}

	//发送 暂停直播 请求
	public static void sendPauseRequest(String simNo, int channel) {
		RealtimeVideoRequest request = requests.get(channel);
		if (request == null) {
			return;
		}
		sendBroadcast(simNo, request, 2);
	}

	//发送 恢复直播 请求
	public static void sendResumeRequest(String simNo, int channel) {
		RealtimeVideoRequest request = requests.get(channel);
		if (request == null) {
			return;
		}
		sendBroadcast(simNo, request, 3);
	}

	/**
	 * 发送视频播放请求广播
	 *
	 * @param simNo   SIM卡号
	 * @param request 视频请求
	 * @param action  0:停止 1:开始 2:暂停 3:恢复
	 */
	public static void sendBroadcast(String simNo, RealtimeVideoRequest request, int action) {
		int channel = request.getChannel();
		String url = "rtp://tcp://"
				+ request.getServerIp()
				+ ":"
				+ request.getTcpPort()
				+ "/sim/"
				+ format(simNo)
				+ "/ch/"
				+ channel
				+ "/type/"
				+ request.getDataType();

		// Every send, including stop, stores the request first; sendStopRequest removes it
		// afterwards.
		requests.put(channel, request);
		// camid counts from zero, so channel 1 maps to camid 0.
		int camId = channel - 1;
		Intent intent = new Intent("com.car.camera.living");
		intent.putExtra("camid", camId);
		intent.putExtra("url", url);
		intent.putExtra("action", action);
		CarApplication.getInstance().sendBroadcast(intent);
		Log.i(TAG, "Broadcast to com.car.camera.living, camid: " + camId + " url: " + url + " action:" + action);
	}

	//SIM卡号补足或截取为12位
	private static String format(String simNo) {
		// A shorter SIM is left-padded with zeros, and a longer one keeps its last 12 characters.
		// For example, a 13-digit "1234567890123" gives len -1, and substring(1) returns
		// "234567890123".
		int len = 12 - simNo.length();
		if (len == 0) {
			return simNo;
		}
		if (len > 0) {
			StringBuilder sb = new StringBuilder(12);
			for (int i = 0; i < len; i++) {
				sb.append('0');
			}
			sb.append(simNo);
			return sb.toString();
		}
		return simNo.substring(-len);
	}
}
