/*
 * Logs each incoming broadcast's camId and result, defaulting to -1 when absent, and, if the
 * realtime channel from ChannelManager is active and writable, writes and flushes a new
 * RtpDataInfo. The logged extras are not copied into that object.
 */
package com.zw.car.broadcast.ayx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zw.car.manager.ChannelManager;
import com.zw.car.net.msg.body.video.rtmp.RtpDataInfo;
import com.zw.car.net.utils.ConstantUtil;

import io.netty.channel.Channel;
import io.netty.channel.ChannelFutureListener;

/**
 * 视频请求结果广播接收
 */

public class RealtimeVideoBroadcastReceiver extends BroadcastReceiver {
	private static final String TAG = "RVBroadcastReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i(TAG, "Receive broadcast, camId: " + intent.getIntExtra("camId", -1) + ", result: "
				+ intent.getIntExtra("result", -1));
		Channel channel = ChannelManager.getInstance().get(ConstantUtil.REALTIME_CHANNEL);
		// If the channel is missing, inactive or not writable, the broadcast is only logged and
		// nothing is written.
		if (channel != null && channel.isActive() && channel.isWritable()) {
			RtpDataInfo rdi = new RtpDataInfo();

			channel.writeAndFlush(rdi).addListener((ChannelFutureListener) future -> future.isSuccess());
		}
	}
}
