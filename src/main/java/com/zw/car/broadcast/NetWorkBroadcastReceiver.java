package com.zw.car.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zw.car.net.client.NettyClient;

public class NetWorkBroadcastReceiver extends BroadcastReceiver {
    //网络状态变化的广播
    @Override
    public void onReceive(Context context, Intent intent) {
        // The sticky state handed over at registration is no change; the start connects by itself.
        if (!isInitialStickyBroadcast()) connectPlatform();
    }



    /**
     * Calls reConnect only when the shared NettyClient reports it is disconnected.
     */
    private void connectPlatform(){
        //连接平台
        if(!NettyClient.INSTANCE.isConnected())
        {
            NettyClient.INSTANCE.reConnect();
        }
    }
}
