package com.zw.car.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.zw.car.AppHost;
import com.zw.car.CarApplication;
import com.zw.car.broadcast.aw4.Aw4BroadHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import platform.PlatformStandIn;
import platform.PlatformStandIn.Frame;

@RunWith(RobolectricTestRunner.class)
public class Aw4AlarmBroadcastTest {

    private static void send(Intent intent) {
        CarApplication.getInstance().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The value of one extra item of a 0x0200 body (after the 28-byte basic part); null if absent. */
    private static byte[] item(Frame report, int id) {
        byte[] b = report.body;
        for (int pos = 28; pos + 1 < b.length; pos += 2 + (b[pos + 1] & 0xff)) {
            if ((b[pos] & 0xff) == id) return Arrays.copyOfRange(b, pos + 2, pos + 2 + (b[pos + 1] & 0xff));
        }
        return null;
    }

    /** Alarm type (DWORD after the alarm id) and level of an ADAS/DMS item. */
    private static int[] typeAndLevel(byte[] item) {
        return new int[]{PlatformStandIn.u16(item, 4) << 16 | PlatformStandIn.u16(item, 6), item[8]};
    }

    /** The next 0x0200 whose ADAS/DMS item has this alarm type (others may come from the local servers). */
    private static byte[] alarm(PlatformStandIn platform, int itemId, int type) throws InterruptedException {
        Frame report;
        while ((report = platform.await(0x0200, 5)) != null) {
            byte[] item = item(report, itemId);
            if (item != null && typeAndLevel(item)[0] == type) return item;
        }
        return null;
    }

    @Test
    public void alarmWithoutAPlatformLinkIsDroppedWithoutFailing() {
        send(new Intent(Aw4BroadHelper.ACTION_FORWARD_COLLISION).putExtra("frontCarStateType", 1));
    }

    @Test
    public void alarmBroadcastsReachThePlatformAsPositionReportsAndRequestCaptures() throws Exception {
        List<String> captures = new ArrayList<>();
        CarApplication.getInstance().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                captures.add(intent.getStringExtra("alarmType"));
            }
        }, new IntentFilter(Aw4BroadHelper.ACTION_ALARM_CAPTURE));
        try (PlatformStandIn platform = AppHost.platform()) {
            send(new Intent(Aw4BroadHelper.ACTION_ADAS_LANE_DEPARTURE).putExtra("detectState", 3));
            byte[] lane = alarm(platform, 0x64, 4);
            assertNotNull("lane departure report with type 4", lane);
            assertEquals(2, lane[8]);

            send(new Intent(Aw4BroadHelper.ACTION_FORWARD_COLLISION).putExtra("frontCarStateType", 1));
            byte[] collision = alarm(platform, 0x64, 1);
            assertNotNull("forward collision report with type 1", collision);
            assertEquals(2, collision[8]);
            assertEquals("one more alarm id", PlatformStandIn.u16(lane, 2) + 1, PlatformStandIn.u16(collision, 2));

            send(new Intent(Aw4BroadHelper.ACTION_DMS_STATE).putExtra("state", 2));
            byte[] driver = alarm(platform, 0x65, 8);
            assertNotNull("driver state report with type 8", driver);
            assertEquals(2, driver[8]);
            assertEquals(6, driver[9]);
            assertEquals("a capture with each alarm's code", Arrays.asList("E101", "E100", "E203"), captures);
        }
    }

    @Test
    public void snapshotCallbackSendsTheShotsToThePlatform() throws Exception {
        File shots = new File(CarApplication.getInstance().getCacheDir(), "shots");
        shots.mkdirs();
        Files.write(new File(shots, "f1.jpeg").toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2});
        try (PlatformStandIn platform = AppHost.platform()) {
            // the platform's shoot command (channel 1, one picture) sets where the answer goes
            platform.send(0x8801, PlatformStandIn.fromHex("0100010000000500000000"));
            Frame command = platform.await(0x0805, 5);
            assertNotNull(command);
            int commandSerial = PlatformStandIn.u16(command.body, 0);

            send(new Intent(Aw4BroadHelper.ACTION_CAMERA_SNAPSHOT_CALLBACK)
                    .putExtra("ret", 0).putExtra("path", shots.getPath()).putExtra("seqid", 7));
            Frame ack = platform.await(0x0805, 5);
            assertNotNull("shoot answer", ack);
            assertEquals(commandSerial, PlatformStandIn.u16(ack.body, 0));
            assertEquals("result 0, one id: 1", "00000100000001", PlatformStandIn.hex(ack.body).substring(4));
            Frame event = platform.await(0x0800, 5);
            assertNotNull("media event", event);
            assertEquals("id 1, image, jpeg, event 0, channel 1", "0000000100000001", PlatformStandIn.hex(event.body));
            assertNotNull("media data", platform.await(0x0801, 5));
        }
    }
}
