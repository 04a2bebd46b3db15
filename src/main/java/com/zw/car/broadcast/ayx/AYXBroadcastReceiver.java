/*
 * Receives device broadcasts and routes them by action. Finished photo and video files are sent to
 * the platform over the T808 connection, and live H.264 frames go to the realtime video parser.
 * ACC on and off events update the application's ACC flag and the persisted "accState". The only
 * state kept across calls is headBytes, which is built from the first live frame's sps and pps and
 * then reused for every later frame this instance handles.
 */
package com.zw.car.broadcast.ayx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zw.car.CarApplication;
import com.zw.car.net.msg.body.gps.T808GPSSender;
import com.zw.car.net.msg.body.monitor.helper.MonitorHelper;
import com.zw.car.net.msg.body.video.rtmp.RealtimeVideoParser;
import com.zw.car.net.utils.ConvertUtil;
import com.zw.car.net.utils.DateUtil;
import com.zw.car.net.utils.LogU;
import com.zw.car.net.utils.StorageUtil;
import com.zw.car.net.utils.StringUtils;

import io.netty.channel.ChannelHandlerContext;

import java.io.File;

public class AYXBroadcastReceiver extends BroadcastReceiver {
	private static final String TAG = "AYXBroadcastReceiver";

	/**
	 * Holds SPS followed by PPS. Once set, it is not rebuilt from later intents.
	 */
	private byte[] headBytes; //H264头

	@Override
	public void onReceive(Context context, Intent intent) {
		// Intents without an action are ignored rather than reaching the switch.
		if (intent != null && intent.getAction() != null) {
			switch (intent.getAction()) {
				case AYXBroadHelper.ACTION_POST_PHOTO:
					//通知4G模块发送此图片文件照片
					handlePostPhotoBC(intent);
					break;
				case AYXBroadHelper.ACTION_POST_RECORD:
					//通知4G模块发送此视频文件
					handlePostRecordBC(intent);
					break;
				case AYXBroadHelper.ACTION_MESSAGE_RECEIVED_LIVE:
					// 直播视频
					handleLiveVideo(intent);
					break;
				case AYXBroadHelper.ACTION_ACC_ON:
					LogU.d("====acc====", "===acc open===");
					//标记车辆ACC开
					CarApplication.getInstance().setAccState(true);
					StorageUtil.storeBoolean("accState", true);
					// startRestTime is written only when none is stored, so an earlier value
					// survives later ACC-on events, and ACC off does not clear it.
					String startRestTime = StorageUtil.getString("startRestTime");
					if (StringUtils.isEmptyOrNull(startRestTime)) {
						//未记录时写入当前系统时间
						startRestTime = DateUtil.getCurrDate(DateUtil.YYYY_MM_DD_HHMMSS);
						StorageUtil.storeString("startRestTime", startRestTime);
					}
					break;
				case AYXBroadHelper.ACTION_ACC_OFF:
					LogU.d("====acc====", "===acc close===");
					//标记车辆ACC关
					CarApplication.getInstance().setAccState(false);
					StorageUtil.storeBoolean("accState", false);
					break;
				default:
					break;
			}
		}
	}

	private void handleLiveVideo(Intent intent) {
		//解码头
		if (headBytes == null) {
			// The merge order is sps, then pps.
			byte[] header1 = intent.getByteArrayExtra("sps");
			byte[] header2 = intent.getByteArrayExtra("pps");
			headBytes = ConvertUtil.arrayMerge(header1, header2);
		}
		byte[] data = intent.getByteArrayExtra("data");
		// Missing extras fall back to 0.
		int channelNo = intent.getIntExtra("channelNo", 0);
		int frameType = intent.getIntExtra("frameType", 0);
		long currFrameMills = intent.getLongExtra("currFrameMills", 0);
		long keyFrameInterval = intent.getLongExtra("keyFrameInterval", 0);
		long frameInterval = intent.getLongExtra("frameInterval", 0);

		RealtimeVideoParser.get().parseFrame(data, headBytes, channelNo, frameType, currFrameMills,
				keyFrameInterval, frameInterval);
	}

	private void handlePostPhotoBC(Intent intent) {
		String fileName = intent.getStringExtra("FILE_NAME");
		String cameraid = intent.getStringExtra("CAMERA");
		postFile(fileName, cameraid);
	}

	/**
	 * Videos follow the same path as photos; only the action differs.
	 */
	private void handlePostRecordBC(Intent intent) {
		String fileName = intent.getStringExtra("FILE_NAME");
		String cameraid = intent.getStringExtra("CAMERA");
		postFile(fileName, cameraid);
	}

	// The file goes to the platform as a multimedia event (0x0800) and its data (0x0801), on the
	// channel the camera names where it is a number.
	private void postFile(String fileName, String cameraid) {
		// A null name becomes an empty path, which fails isFile, so it is logged and dropped
		// rather than throwing.
		File file = new File(fileName == null ? "" : fileName);
		ChannelHandlerContext ctx = T808GPSSender.get().getContext();
		if (!file.isFile() || !file.canRead() || ctx == null) {
			LogU.e(TAG, "Not sent (unreadable file or no platform link): " + fileName);
			return;
		}
		// Only one to three digits count as a channel. For example, "2" gives 2 and "007" gives 7,
		// while "1234" or "front" give 0.
		int channel = cameraid != null && cameraid.matches("\\d{1,3}") ? Integer.parseInt(cameraid) : 0;
		MonitorHelper.get().sendMediaFile(ctx, channel, file);
	}
}
