/*
 * Handles a realtime-video broadcast by logging its camId and result and, when the realtime Netty
 * channel is active and writable, writing a newly created RtpDataInfo to it.
 */
package com.zw.car.broadcast.aw4;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zw.car.manager.ChannelManager;
import com.zw.car.net.msg.body.video.rtmp.RtpDataInfo;
import com.zw.car.net.utils.ConstantUtil;

import io.netty.channel.Channel;
import io.netty.channel.ChannelFutureListener;

public class Aw4RealtimeVideoBroadcastReceiver extends BroadcastReceiver {


    private static final String TAG = "RVBroadcastReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        int camid = intent.getIntExtra ( "camId", -1 );
        int result = intent.getIntExtra ( "result", -1 );
          Log.i (TAG,"Receive broadcast, camId: " + camid + ", result: " + result);
        Channel channel = ChannelManager.getInstance ().get (ConstantUtil.REALTIME_CHANNEL);
        // isWritable is false while Netty's outbound buffer is above its high-water mark, so in
        // that case the write is skipped instead of queued; the camId and result extras do not
        // affect what is written.
        if(channel != null && channel.isActive () && channel.isWritable ()) {
            RtpDataInfo rtpDataInfo = new RtpDataInfo ();
            channel.writeAndFlush (rtpDataInfo).addListener ((ChannelFutureListener) future -> future.isSuccess ());
        }
    }
}
