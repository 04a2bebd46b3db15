package com.zw.car;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zw.car.broadcast.ayx.AYXBroadHelper;
import com.zw.car.broadcast.ayx.AYXBroadcastReceiver;
import com.zw.car.manager.ChannelManager;
import com.zw.car.net.msg.body.video.rtmp.RealtimeVideoParser;

import io.netty.channel.Channel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;

import platform.PlatformStandIn;
import platform.PlatformStandIn.Frame;

@RunWith(RobolectricTestRunner.class)
public class RealtimeVideoTest {

    /** 0x9101 body: server 127.0.0.1:port, logical channel, data type 0 (audio and video), main stream. */
    static byte[] request(int port, int channel) {
        return PlatformStandIn.concat(new byte[]{9}, "127.0.0.1".getBytes(),
                new byte[]{(byte) (port >> 8), (byte) port, 0, 0, (byte) channel, 0, 0});
    }

    /** Sends the command and checks the terminal's 0x0001 answer for it (result 0). */
    static void command(PlatformStandIn platform, int msgId, byte[] body) throws Exception {
        platform.received.clear();
        platform.send(msgId, body);
        Frame ack = platform.await(0x0001, 10);
        assertNotNull("0x0001 for " + Integer.toHexString(msgId), ack);
        assertEquals(msgId, PlatformStandIn.u16(ack.body, 2));
        assertEquals(0, ack.body[4]);
    }

    /** The last broadcast to the camera app: camid, url, action. */
    static String cameraRequest() {
        List<Intent> sent = shadowOf(CarApplication.getInstance()).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            Intent intent = sent.get(i);
            if ("com.car.camera.living".equals(intent.getAction())) {
                return intent.getIntExtra("camid", -1) + " " + intent.getStringExtra("url") + " " + intent.getIntExtra("action", -1);
            }
        }
        return null;
    }

    @Test
    public void realtimeRequestOpensTheRtpChannelAndAsksTheCamera() throws Exception {
        try (PlatformStandIn platform = AppHost.platform(); MediaServer media = new MediaServer()) {
            command(platform, 0x9101, request(media.port(), 2));
            assertEquals("1 rtp://tcp://127.0.0.1:" + media.port() + "/sim/013800000000/ch/2/type/0 1", cameraRequest());
            assertTrue(AppHost.waitFor(() -> media.connections == 1, 3000));
        }
    }

    @Test
    public void realtimeRequestIsAnsweredWhenTheMediaServerRefuses() throws Exception {
        int port;
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = closed.getLocalPort();
        }
        try (PlatformStandIn platform = AppHost.platform()) {
            command(platform, 0x9101, request(port, 2));
            assertEquals("1 rtp://tcp://127.0.0.1:" + port + "/sim/013800000000/ch/2/type/0 1", cameraRequest());
        }
    }

    @Test
    public void realtimeControlPausesResumesAndCloses() throws Exception {
        try (PlatformStandIn platform = AppHost.platform(); MediaServer media = new MediaServer()) {
            command(platform, 0x9101, request(media.port(), 1));
            String url = "rtp://tcp://127.0.0.1:" + media.port() + "/sim/013800000000/ch/1/type/0";
            command(platform, 0x9102, new byte[]{1, 2, 0, 0});
            assertEquals("0 " + url + " 2", cameraRequest());
            command(platform, 0x9102, new byte[]{1, 3, 0, 0});
            assertEquals("0 " + url + " 3", cameraRequest());
            command(platform, 0x9102, new byte[]{1, 0, 0, 0});
            assertEquals("0 " + url + " 0", cameraRequest());
            assertSame("the stream to the media server is closed", MediaServer.END, media.next(3000));
        }
    }

    @Test
    public void liveFramesGoOutAsRtpOnTheLatestRealtimeChannel() throws Exception {
        RealtimeVideoParser.get(); // made before any realtime channel exists
        byte[] sps = {0, 0, 0, 1, 0x67, 0x42}, pps = {0, 0, 0, 1, 0x68, (byte) 0xce};
        byte[] idr = {0, 0, 0, 1, 0x65, 1, 2, 3}, p = {0, 0, 0, 1, 0x41, 4, 5}, aac = {(byte) 0xff, (byte) 0xf1, 9}, sei = {0, 0, 0, 1, 6, 8};
        try (PlatformStandIn platform = AppHost.platform(); MediaServer first = new MediaServer(); MediaServer media = new MediaServer()) {
            command(platform, 0x9101, request(first.port(), 1));
            command(platform, 0x9102, new byte[]{1, 0, 0, 0});
            command(platform, 0x9101, request(media.port(), 1));

            // What the camera app broadcasts, through the receiver's own path
            // (channel 2's SEI is held for channel 2's key frame only)
            AYXBroadcastReceiver receiver = new AYXBroadcastReceiver();
            receiver.onReceive(CarApplication.getInstance(), live(sei, 1, 990, 0, 40).putExtra("channelNo", 2).putExtra("sps", sps).putExtra("pps", pps));
            receiver.onReceive(CarApplication.getInstance(), live(idr, 1, 1000, 0, 40));
            receiver.onReceive(CarApplication.getInstance(), live(p, 1, 1040, 40, 40));
            receiver.onReceive(CarApplication.getInstance(), live(aac, 0, 1050, 50, 10));
            receiver.onReceive(CarApplication.getInstance(), live(idr, 1, 1060, 0, 40).putExtra("channelNo", 2));

            MediaServer.Packet key = media.next(3000), inter = media.next(3000), audio = media.next(3000), key2 = media.next(3000);
            assertNotNull(key2);
            assertArrayEquals(PlatformStandIn.concat(sps, pps, sei, idr), key2.body);
            assertEquals(2, key2.channel);
            assertArrayEquals(PlatformStandIn.concat(sps, pps, idr), key.body);
            assertEquals("98 0 0 1000 0 40 013800000000 1", describe(key));
            assertArrayEquals(p, inter.body);
            assertEquals("98 1 0 1040 40 40 013800000000 1", describe(inter));
            assertArrayEquals(aac, audio.body);
            assertEquals(19, audio.pt);
            assertEquals(3, audio.dataType);
            assertEquals(1050, audio.timestamp);
            assertEquals((key.seq + 1) & 0xffff, inter.seq);
            assertSame("the first session's stream is closed", MediaServer.END, first.next(100));
            assertNull("and gets no frames", first.next(100));
        }
    }

    @Test
    public void liveFramesKeepTheirChannelWhenAnotherRtpStreamIsReset() throws Exception {
        byte[] p = {0, 0, 0, 1, 0x41, 7};
        try (PlatformStandIn platform = AppHost.platform(); MediaServer media = new MediaServer(); MediaServer other = new MediaServer()) {
            command(platform, 0x9101, request(media.port(), 1));
            // a playback stream (no recordings) to another media server, then that connection is reset
            platform.send(0x9201, PlatformStandIn.concat(new byte[]{9}, "127.0.0.1".getBytes(), new byte[]{(byte) (other.port() >> 8),
                    (byte) other.port(), 0, 0, 1, 0, 0, 0, 0, 0}, PlatformStandIn.fromHex("240512100000240512103000")));
            assertTrue(AppHost.waitFor(() -> ChannelManager.getInstance().get("playbackChannel1") != null, 3000));
            Channel playback = ChannelManager.getInstance().get("playbackChannel1");
            playback.pipeline().fireExceptionCaught(new IOException("Connection reset by peer")); // Android's words for it
            assertTrue(AppHost.waitFor(() -> !playback.isActive(), 3000));

            new AYXBroadcastReceiver().onReceive(CarApplication.getInstance(), live(p, 1, 2000, 40, 40));
            assertArrayEquals(p, media.next(3000).body);
        }
    }

    private static Intent live(byte[] data, int frameType, long mills, long keyFrameInterval, long frameInterval) {
        return new Intent(AYXBroadHelper.ACTION_MESSAGE_RECEIVED_LIVE).putExtra("data", data).putExtra("channelNo", 1)
                .putExtra("frameType", frameType).putExtra("currFrameMills", mills)
                .putExtra("keyFrameInterval", keyFrameInterval).putExtra("frameInterval", frameInterval);
    }

    private static String describe(MediaServer.Packet p) {
        return p.pt + " " + p.dataType + " " + p.subFlag + " " + p.timestamp + " " + p.lastIFrameInterval + " "
                + p.lastFrameInterval + " " + p.sim + " " + p.channel;
    }
}
