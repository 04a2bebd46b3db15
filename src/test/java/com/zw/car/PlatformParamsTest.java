/*
 * Checks under Robolectric how the terminal, linked to a test platform, handles link detection,
 * parameter setting and query, connection control and the terminal-property query. Parameter
 * settings go into CarApplication.params and are also persisted, so LocalParamUtils.loadParams can
 * read them back into a fresh object as a restart would. The connection-control tests open a
 * second platform and require the terminal to register there with 0x0100. One of them holds the
 * app's executor busy to show that the ack goes out on the old link before the switch. Acks are
 * checked with assertAck from LocationReportTest.
 */
package com.zw.car;

import static com.zw.car.LocationReportTest.assertAck;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static platform.PlatformStandIn.concat;
import static platform.PlatformStandIn.fromHex;
import static platform.PlatformStandIn.hex;
import static platform.PlatformStandIn.u16;

import android.os.Build;

import com.zw.car.config.AppConfig;
import com.zw.car.net.client.NettyClient;
import com.zw.car.net.msg.body.TerminalParamSettingInfo;
import com.zw.car.net.utils.LocalParamUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.Charset;
import java.util.concurrent.CountDownLatch;

import platform.PlatformStandIn;
import platform.PlatformStandIn.Frame;

/** Platform commands on the link: link detection, parameters, terminal control, properties. */
@RunWith(RobolectricTestRunner.class)
public class PlatformParamsTest {

    /**
     * GBK is used both for the text the test sends and for decoding the fixed-width fields of the
     * property reply.
     */
    private static final Charset GBK = Charset.forName("GBK");

    @Test
    public void linkDetectionIsAcknowledged() throws Exception {
        try (PlatformStandIn platform = AppHost.platform()) {
            assertAck(platform, platform.send(0x8204, new byte[0]), 0x8204);
        }
    }

    @Test
    public void parameterSettingIsAppliedAndReadBackAfterARestart() throws Exception {
        try (PlatformStandIn platform = AppHost.platform()) {
            // 06 is the item count; each item is a 4-byte id, a length byte, and that many value
            // bytes.
            int serial = platform.send(0x8103, fromHex("06"
                    + "00000001" + "04" + "0000002d"      // heartbeat 45 s
                    + "00000004" + "04" + "0000003d"      // UDP reply timeout 61 s
                    + "00000006" + "04" + "0000003e"      // SMS reply timeout 62 s
                    + "0000001a" + "03" + hex("abc".getBytes(GBK)) // an id the terminal does not keep
                    + "0000002d" + "04" + "00000078"      // distance interval without driver 120 m
                    + "00000055" + "04" + "0000005a"));   // highest speed 90 km/h
            assertAck(platform, serial, 0x8103);
        }
        // Read after the link has closed: the speed is already in the in-memory params.
        assertEquals(90, CarApplication.params.getHighestSpeed());
        // A new object filled only from the stored values shows what a restart would see.
        TerminalParamSettingInfo restarted = LocalParamUtils.loadParams(new TerminalParamSettingInfo());
        assertEquals(45, restarted.getInterval());
        assertEquals(61, restarted.getUdpActOverTime());
        // Repeat counts were not in the command, so they read back as 0.
        assertEquals(0, restarted.getUdpMsgRepeatTime());
        assertEquals(62, restarted.getSmsActOverTime());
        assertEquals(0, restarted.getSmsMsgRepeatTime());
        assertEquals(120, restarted.getDriverUnLoginDistanceInterval());
        assertEquals(90, restarted.getHighestSpeed());
    }

    @Test
    public void parameterQueryAnswersTheIdsAskedForOrAll() throws Exception {
        try (PlatformStandIn platform = AppHost.platform()) {
            // Three ids are asked for, but 0x1a is one the terminal does not keep, so the reply
            // lists only two.
            int serial = platform.send(0x8106, fromHex("03" + "00000001" + "00000055" + "0000001a"));
            Frame some = platform.await(0x0104, 5);
            assertNotNull(some);
            // The expected layout is the serial, the count 02, then for each item a 4-byte id, the
            // length 04, and a 4-byte value taken from the live params.
            assertEquals(String.format("%04x02" + "0000000104%08x" + "0000005504%08x", serial,
                    CarApplication.params.getInterval(), CarApplication.params.getHighestSpeed()), hex(some.body));

            // 0x8104 with an empty body asks for every parameter.
            serial = platform.send(0x8104, new byte[0]);
            Frame all = platform.await(0x0104, 5);
            assertNotNull(all);
            assertEquals(serial, u16(all.body, 0));
            int items = 0;
            // Items start at byte 3, after the serial and the count; each takes 5 bytes plus the
            // value length read at i + 4, so a 4-byte value moves i by 9.
            for (int i = 3; i < all.body.length; i += 5 + (all.body[i + 4] & 0xff)) items++;
            // The number of items walked must match both the ids LocalParamUtils knows and the
            // count byte at offset 2.
            assertEquals(LocalParamUtils.getParamIds().size(), items);
            assertEquals(items, all.body[2] & 0xff);
        }
    }

    @Test
    public void connectToGivenServerAcksThenReconnectsThere() throws Exception {
        try (PlatformStandIn first = AppHost.platform(); PlatformStandIn second = new PlatformStandIn(0)) {
            // The fields are comma-separated; the sixth and seventh give the host and the second
            // platform's port.
            String param = "0,apn,user,pwd,0,127.0.0.1," + second.port() + ",0,0";
            assertAck(first, first.send(0x8105, concat(new byte[]{2}, param.getBytes(GBK))), 0x8105);
            assertNotNull("comes back on the given server", second.await(0x0100, 10));
            // The new address is kept in AppConfig as host:port.
            assertEquals("127.0.0.1:" + second.port(), AppConfig.getAddress());
        }
    }

    @Test
    public void connectToDefaultServerAcksBeforeTheLinkIsSwitched() throws Exception {
        try (PlatformStandIn first = AppHost.platform(); PlatformStandIn second = new PlatformStandIn(0)) {
            // The app's executor is held busy, so the switch waits: no test reaches the default server.
            CountDownLatch busy = new CountDownLatch(8), release = new CountDownLatch(1);
            for (int i = 0; i < 8; i++) {
                CarApplication.getInstance().getExecutor().execute(() -> {
                    busy.countDown();
                    try {
                        release.await();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                });
            }
            busy.await();
            try {
                // The body is the command byte 2 followed by the text 1, which this test uses to
                // ask for the default server.
                assertAck(first, first.send(0x8105, concat(new byte[]{2}, "1".getBytes(GBK))), 0x8105);
                // The ack must arrive while the old link is still up, since the switch waits on
                // the busy executor.
                assertTrue("acked on the open link", NettyClient.INSTANCE.isConnected());
                // The default server's address is already set, but it is not this machine's.
                assertNotEquals("the default server is set", "127.0.0.1", AppConfig.getIP());
            } finally {
                // This machine stands in for the default server before the switch goes on.
                AppConfig.setIP("127.0.0.1", second.port());
                release.countDown();
            }
            // Registration on second shows that the link was switched after the tasks were
            // released.
            assertNotNull("the link is switched", second.await(0x0100, 10));
        }
    }

    @Test
    public void propertyQueryAnswersTheTerminalProperties() throws Exception {
        try (PlatformStandIn platform = AppHost.platform()) {
            platform.send(0x8107, new byte[0]);
            Frame reply = platform.await(0x0107, 5);
            assertNotNull(reply);
            byte[] b = reply.body;
            // After a 2-byte value of 77 come GBK fields of 11, 30 and 30 bytes at offsets 2, 13
            // and 43, padded and then trimmed.
            assertEquals(77, u16(b, 0));
            assertEquals("XY", new String(b, 2, 11, GBK).trim());
            assertEquals("T7", new String(b, 13, 30, GBK).trim());
            assertEquals("13800000000", new String(b, 43, 30, GBK).trim());
            // Two length-prefixed strings follow, starting at byte 83; a 6-byte Build.ID, for
            // example, puts the second length at 90 and its text from 91.
            int hw = b[83];
            assertEquals(Build.ID, new String(b, 84, hw, GBK));
            assertEquals(Build.VERSION.RELEASE, new String(b, 85 + hw, b[84 + hw], GBK));
            // The last two bytes must be 01 01.
            assertEquals("0101", hex(b).substring(2 * b.length - 4));
        }
    }
}
