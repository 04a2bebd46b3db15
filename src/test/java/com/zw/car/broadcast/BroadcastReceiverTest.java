package com.zw.car.broadcast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.zw.car.AppHost;
import com.zw.car.CarApplication;
import com.zw.car.broadcast.aw4.Aw4RealtimeVideoBroadcastReceiver;
import com.zw.car.broadcast.ayx.AYXBroadHelper;
import com.zw.car.broadcast.ayx.RealtimeVideoBroadcastReceiver;
import com.zw.car.manager.ChannelManager;
import com.zw.car.net.client.NettyClient;
import com.zw.car.net.msg.body.video.rtmp.RtpDataInfo;
import com.zw.car.net.utils.LogU;
import com.zw.car.net.utils.StorageUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import io.netty.channel.embedded.EmbeddedChannel;
import platform.PlatformStandIn;

@RunWith(RobolectricTestRunner.class)
public class BroadcastReceiverTest {

    private static void send(Intent intent) {
        CarApplication.getInstance().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains(text));
    }

    @Test
    public void accOnAndOffSetStateAndStoredFlag() {
        StorageUtil.remove("startRestTime");
        send(new Intent(AYXBroadHelper.ACTION_ACC_ON));
        assertTrue(CarApplication.getInstance().getAccState());
        assertTrue(StorageUtil.getBoolean("accState"));
        String restStart = StorageUtil.getString("startRestTime");
        assertFalse(restStart == null || restStart.isEmpty());

        send(new Intent(AYXBroadHelper.ACTION_ACC_OFF));
        assertFalse(CarApplication.getInstance().getAccState());
        assertFalse("off is stored, so a restart reads ACC off", StorageUtil.getBoolean("accState"));
        assertEquals(restStart, StorageUtil.getString("startRestTime"));
    }

    @Test
    public void liveFramesReachTheParserWithTheCachedHeader() {
        EmbeddedChannel channel = new EmbeddedChannel();
        ChannelManager.getInstance().put("realtimeChannel", channel);
        byte[] sps = {0, 0, 0, 1, 0x67, 1}, pps = {0, 0, 0, 1, 0x68, 2};
        byte[] pFrame = {0, 0, 0, 1, 0x41, 3}, idr = {0, 0, 0, 1, 0x65, 4};
        send(new Intent(AYXBroadHelper.ACTION_MESSAGE_RECEIVED_LIVE).putExtra("sps", sps).putExtra("pps", pps)
                .putExtra("data", pFrame).putExtra("channelNo", 1).putExtra("frameType", 1));
        // the camera app sends SPS/PPS once; the key frame after it still carries them
        send(new Intent(AYXBroadHelper.ACTION_MESSAGE_RECEIVED_LIVE)
                .putExtra("data", idr).putExtra("channelNo", 1).putExtra("frameType", 1));

        assertArrayEquals(pFrame, ((RtpDataInfo) channel.readOutbound()).getData());
        assertArrayEquals(PlatformStandIn.concat(sps, pps, idr), ((RtpDataInfo) channel.readOutbound()).getData());
    }

    @Test
    public void videoResultsAreTakenByBothReceivers() {
        send(new Intent().setClass(CarApplication.getInstance(), RealtimeVideoBroadcastReceiver.class)
                .putExtra("camId", 0).putExtra("result", 1));
        assertTrue(logged("camId: 0, result: 1"));
        send(new Intent().setClass(CarApplication.getInstance(), Aw4RealtimeVideoBroadcastReceiver.class)
                .putExtra("camId", 2).putExtra("result", 0));
        assertTrue(logged("camId: 2, result: 0"));
    }

    @Test
    public void logControlTurnsTheLogOffAndOn() {
        Intent control = new Intent().setClass(CarApplication.getInstance(), LogControlBroadcastReceiver.class);
        send(new Intent(control).putExtra("state", 0));
        LogU.i("logControl", "while off");
        send(new Intent(control).putExtra("state", 1));
        LogU.i("logControl", "while on");
        assertFalse(logged("while off"));
        assertTrue(logged("while on"));
    }

    @Test
    public void networkChangeConnectsThePlatformAgain() throws Exception {
        int port;
        try (PlatformStandIn platform = AppHost.platform()) {
            port = platform.port();
        }
        // the link drops while the platform is away; the app's own retry is 10 s off
        assertTrue(AppHost.waitFor(() -> !NettyClient.INSTANCE.isConnected(), 5000));
        Thread.sleep(500);
        try (PlatformStandIn back = new PlatformStandIn(port)) {
            send(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            assertNotNull("connects again at once", back.await(0x0100, 4));
        }
    }
}
