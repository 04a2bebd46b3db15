/*
 * These Robolectric tests cover the camera link. TestCamera connects as the peripheral, and the
 * tests check the frames the terminal sends it: the 0x2F query, the 0x32 and 0x34 info and
 * parameter queries, 0x31 realtime data and the 0x37 health query. PlatformStandIn checks the
 * 0x0200 reports that carry ADAS (0x64) or DMS (0x65) extra items. Much of the state is static and
 * outlives a test: the CarApplication flags and configs, DeviceStatus, AdasServer.READER_IDLE_TIME
 * and the saved parameter files. Each test therefore sets what it needs before it starts.
 */
package com.zw.car;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static platform.PlatformStandIn.concat;
import static platform.PlatformStandIn.fromHex;

import android.util.Log;

import com.zw.car.config.DeviceInfo;
import com.zw.car.config.DeviceStatus;
import com.zw.car.net.msg.body.annexupload.AnnexHelper;
import com.zw.car.net.msg.body.carconfig.AdasInfo;
import com.zw.car.net.msg.body.carconfig.DmsInfo;
import com.zw.car.net.msg.body.device.DeviceAdasParamInfo;
import com.zw.car.net.msg.body.device.DeviceAlarmAnnexInfo;
import com.zw.car.net.msg.body.device.DeviceDmsParamInfo;
import com.zw.car.net.msg.body.device.sender.DeviceSender;
import com.zw.car.net.server.AdasServer;
import com.zw.car.net.utils.FileStorageUtils;
import com.zw.car.net.utils.LogU;
import com.zw.car.net.utils.StorageUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import io.netty.channel.ChannelHandlerContext;
import io.netty.util.AttributeKey;
import platform.PlatformStandIn;
import platform.PlatformStandIn.Frame;

/** The ADAS/DMS camera link on 8888; the test plays the camera (and the platform where needed). */
@RunWith(RobolectricTestRunner.class)
public class AdasLinkTest {

    /**
     * Camera alarm bodies are sent with message 0x36. Each ends with a media count and, per
     * medium, a type byte and a 4-byte id. FCW lists 0x11 (type 0) and 0x12 (type 2), which the
     * AnnexHelper check expects. The DWORDs 01DC8830 and 073D7C30 are 31230000 and 121470000.
     */
    private static final String ADAS_FCW = "00000001 00 01 01 3C 14 00 00 00 3E 001E 01DC8830 073D7C30 240102030405 0401"
            + " 02 0000000011 0200000012";
    /**
     * This lane departure alarm has no media. It is sent ahead of FCW, and the test expects it to
     * be dropped because its switch is off.
     */
    private static final String ADAS_LDW = "00000002 00 02 01 00 00 01 00 00 3E 001E 01DC8830 073D7C30 240102030406 0401 00";
    /**
     * One medium, with id 0x21, is stored under the alarm time 240203040506 plus flag 3.
     */
    private static final String DMS_FATIGUE = "00000003 00 01 02 50 00000000 3E 001E 01DC8830 073D7C30 240203040506 0401"
            + " 01 0000000021";
    /**
     * The smoking alarm has no media. Its switch is off, so no report is expected for it.
     */
    private static final String DMS_SMOKE = "00000004 00 03 02 00 00000000 3E 001E 01DC8830 073D7C30 240203040507 0401 00";

    private static byte[] hex(String s) {
        // Spaces are removed so the constants can be grouped by field for reading.
        return fromHex(s.replace(" ", ""));
    }

    /**
     * ADAS block (the layout DeviceAdasParamInfo reads) with threshold 0x7E, volume 6, photo
     * strategy 200 and timed photo interval 0xFFFF.
     */
    private static byte[] adasParams() {
        // The bytes past index 4 stay zero. Byte 2 needs the cast because 200 exceeds a signed
        // byte, and paramsSaved expects it back as 200. Bytes 3 and 4 together must read back as
        // 0xffff.
        byte[] b = new byte[50];
        b[0] = 0x7e;
        b[1] = 6;
        b[2] = (byte) 200;
        b[3] = b[4] = (byte) 0xff;
        return b;
    }

    /** DMS block with threshold 0x7D, volume 5 and photo strategy 200. */
    private static byte[] dmsParams() {
        // The DMS block is 43 bytes. Only the first three are set; the rest stay zero.
        byte[] b = new byte[43];
        b[0] = 0x7d;
        b[1] = 5;
        b[2] = (byte) 200;
        return b;
    }

    /**
     * This removes the files FileStorageUtils keeps under these keys, so paramsSaved passes only
     * after a fresh save. The delete result is ignored when a file is absent.
     */
    private static void deleteParamFiles() {
        new File(CarApplication.getInstance().getFilesDir(), "DeviceAdasParamInfo").delete();
        new File(CarApplication.getInstance().getFilesDir(), "DeviceDmsParamInfo").delete();
    }

    private static boolean paramsSaved() {
        // readFileFromLocal gives null for a missing or unreadable file, and casting null does not
        // throw.
        DeviceAdasParamInfo adas = (DeviceAdasParamInfo) FileStorageUtils.readFileFromLocal("DeviceAdasParamInfo");
        DeviceDmsParamInfo dms = (DeviceDmsParamInfo) FileStorageUtils.readFileFromLocal("DeviceDmsParamInfo");
        return adas != null && adas.getAlarmThreshold() == 0x7e && adas.getAlarmVolume() == 6
                && adas.getAlarmPhotoStrategy() == 200 && adas.getTimePhotoInterval() == 0xffff
                && dms != null && dms.getAlarmThreshold() == 0x7d && dms.getAlarmVolume() == 5
                && dms.getAlarmPhotoStrategy() == 200;
    }

    /** The value of extra item id in a 0x0200 body, or null. */
    private static byte[] item(byte[] body, int id) {
        // Extra items start at byte 28 of the 0x0200 body, laid out as id byte, length byte,
        // value. For example, an item at 28 with length 4 puts the next at 34. The pos + 2 bound
        // stops at a truncated item header.
        for (int pos = 28; pos + 2 <= body.length; pos += 2 + (body[pos + 1] & 0xff)) {
            if ((body[pos] & 0xff) == id) return Arrays.copyOfRange(body, pos + 2, pos + 2 + (body[pos + 1] & 0xff));
        }
        return null;
    }

    /** The next 0x0200 that carries an ADAS (0x64) or DMS (0x65) item. */
    private static Frame awaitAlarm(PlatformStandIn platform) throws InterruptedException {
        Frame f;
        // This skips plain 0x0200 position reports. It returns null once no 0x0200 arrives within
        // the 10 s wait.
        while ((f = platform.await(0x0200, 10)) != null) {
            if (item(f.body, 0x64) != null || item(f.body, 0x65) != null) return f;
        }
        return null;
    }

    @Test
    public void discoveryQueriesBaseInfoAndParams() throws Exception {
        AppHost.runStartedServices();
        // With the parameter files deleted and isDeviceExist false, the terminal starts querying
        // again.
        deleteParamFiles();
        CarApplication.isDeviceExist = false;
        try (TestCamera camera = new TestCamera()) {
            TestCamera.Frame query = camera.await(0x2F, 5);
            assertNotNull(query);
            assertEquals(0, query.peripheralId);
            assertEquals(0, query.body.length);
            // The 0x2F query is repeated until the camera answers it.
            assertNotNull("asked again until answered", camera.await(0x2F, 5));

            // The answer must trigger the base info query first, then the ADAS and DMS parameter
            // queries in that order.
            camera.send(0x64, 0x2F, new byte[0]);
            TestCamera.Frame base = camera.await(0x32, 5);
            assertNotNull(base);
            assertEquals(0, base.peripheralId);
            TestCamera.Frame adas = camera.await(0x34, 5);
            TestCamera.Frame dms = camera.await(0x34, 5);
            assertEquals(0x64, adas.peripheralId);
            assertEquals(0x65, dms.peripheralId);

            // These are length-prefixed fields, from which the company name, device id and
            // customer code are checked below.
            camera.send(0x64, 0x32, hex("04 41434D45 06 414441532D31 05 4857312E30 05 5357312E30 07 31323334353637 03 433031"));
            camera.send(0x64, 0x34, adasParams());
            camera.send(0x65, 0x34, dmsParams());
            assertTrue("params saved", AppHost.waitFor(AdasLinkTest::paramsSaved, 3000));
            // The test reads DeviceSender's static ctx by reflection to reach the channel
            // attribute "device.info". The attribute key name must match.
            Field ctx = DeviceSender.class.getDeclaredField("ctx");
            ctx.setAccessible(true);
            DeviceInfo info = ((ChannelHandlerContext) ctx.get(null)).channel()
                    .attr(AttributeKey.<DeviceInfo>valueOf("device.info")).get();
            assertEquals("ACME", info.getCompanyName());
            assertEquals("1234567", info.getDeviceId());
            assertEquals("C01", info.getCustomerCode());
            // Four seconds is longer than the 3 s query period, so one more query would show up
            // here.
            assertNull("no query once answered", camera.await(0x2F, 4));
        }
    }

    @Test
    public void realtimeDataCarriesSpeedAndMileage() throws Exception {
        AppHost.runStartedServices();
        // setSpeed(655) must arrive as 65 in byte 0, and mileage 123456 must arrive as 1234 in the
        // DWORD at offset 2.
        DeviceStatus.INSTANCE.setSpeed(655);
        DeviceStatus.INSTANCE.setAltitude(30);
        DeviceStatus.INSTANCE.setLatitude(31230000L);
        DeviceStatus.INSTANCE.setLongitude(121470000L);
        DeviceStatus.INSTANCE.setGpsEnabled(true);
        StorageUtil.storeFloat("mileage", 123456f);
        CarApplication.getInstance().setAccState(true);
        try (TestCamera camera = new TestCamera()) {
            TestCamera.Frame f = camera.await(0x31, 3);
            assertNotNull(f);
            long now = System.currentTimeMillis();
            assertEquals(0, f.peripheralId);
            ByteBuffer b = ByteBuffer.wrap(f.body);
            // The 26-byte body holds speed at 0, mileage at 2, altitude at 8, latitude at 10,
            // longitude at 14, the time at 18 to 23 and the status word at 24.
            assertEquals(26, f.body.length);
            assertEquals("km/h", 65, b.get(0));
            assertEquals("0.1 km", 1234, b.getInt(2));
            assertEquals(30, b.getShort(8));
            assertEquals(31230000, b.getInt(10));
            assertEquals(121470000, b.getInt(14));
            // The six time bytes are BCD, so their hex digits parse as yyMMddHHmmss.
            long sent = new SimpleDateFormat("yyMMddHHmmss", Locale.getDefault())
                    .parse(PlatformStandIn.hex(Arrays.copyOfRange(f.body, 18, 24))).getTime();
            assertTrue("time of sending", Math.abs(now - sent) < 3000);
            assertEquals("ACC on, positioned", 0x0401, b.getShort(24));
            // A second frame must arrive within 2 s, which shows the data repeats.
            assertNotNull("every second", camera.await(0x31, 2));
        }
    }

    @Test
    public void closedLinkStopsItsQueryAndRealtimeData() throws Exception {
        AppHost.runStartedServices();
        // Logging is enabled so any send failure would reach ShadowLog, which the final assertion
        // reads.
        LogU.setLogEnable(true);
        CarApplication.isDeviceExist = false;
        try (TestCamera camera = new TestCamera()) {
            assertNotNull(camera.await(0x2F, 5));
            assertNotNull(camera.await(0x31, 3));
        }
        // the query every 3 s and the data every second would go to the closed channel and fail
        assertFalse("sent after close", AppHost.waitFor(() -> !ShadowLog.getLogsForTag("DeviceChannelUtils").isEmpty(), 4000));
    }

    @Test
    public void healthQueryRaisesFaultAlarms() throws Exception {
        // A 1 s reader idle time makes the 0x37 health query come quickly. The finally block
        // restores 30 for the other tests.
        AdasServer.READER_IDLE_TIME = 1;
        try (PlatformStandIn platform = AppHost.platform(); TestCamera camera = new TestCamera()) {
            TestCamera.Frame query = camera.await(0x37, 5);
            assertNotNull("asked on reader idle", query);
            assertEquals(0, query.peripheralId);
            assertEquals(0, query.body.length);

            // ADAS state 01 with a zero word is normal, so the first alarm frame must be the DMS
            // one.
            camera.send(0x64, 0x37, hex("01 00000000"));
            camera.send(0x65, 0x37, hex("04 00000001"));
            Frame dms = awaitAlarm(platform);
            assertNull("normal state raises nothing", item(dms.body, 0x64));
            byte[] dmsItem = item(dms.body, 0x65);
            // DMS state 04 with word 1 must set bit 20 in the DWORD at item offset 4.
            assertEquals("DMS fault", 1 << 20, ByteBuffer.wrap(dmsItem).getInt(4));
            // with its alarm flag: terminal id, flag, time, media count, number, reserved
            assertEquals(32, dmsItem.length);
            // Bytes 21 to 31 hold flag 0000, a zero time, zero media, number 01 and reserved 00.
            assertEquals("0000" + "000000000000" + "00" + "01" + "00", PlatformStandIn.hex(Arrays.copyOfRange(dmsItem, 21, 32)));

            // ADAS state 02 must raise bit 18.
            camera.send(0x64, 0x37, hex("02 00000000"));
            Frame adas = awaitAlarm(platform);
            assertEquals("ADAS fault", 1 << 18, ByteBuffer.wrap(item(adas.body, 0x64)).getInt(4));
        } finally {
            AdasServer.READER_IDLE_TIME = 30;
        }
    }

    @Test
    public void adasAlarmGoesToPlatformWithItsSwitchOn() throws Exception {
        AdasInfo cfg = CarApplication.adasInfo;
        // Only the collision switch is on. LDW is sent first, so the first alarm frame being FCW
        // shows LDW was dropped.
        cfg.setCollisionSwitch(1);
        cfg.setLaneDepSwitch(0);
        cfg.setCarDcSwitch(0);
        cfg.setPedCollisionSwitch(0);
        try (PlatformStandIn platform = AppHost.platform(); TestCamera camera = new TestCamera()) {
            camera.send(0x64, 0x36, hex(ADAS_LDW));
            camera.send(0x64, 0x36, hex(ADAS_FCW));
            Frame f = awaitAlarm(platform);
            assertNotNull(f);
            ByteBuffer body = ByteBuffer.wrap(f.body);
            assertEquals("alarm position", 31230000, body.getInt(8));
            assertEquals(121470000, body.getInt(12));
            // Bytes 22 to 27 of the 0x0200 body carry the alarm's own BCD time, not the time of
            // sending.
            assertEquals("alarm time", "240102030405", PlatformStandIn.hex(Arrays.copyOfRange(f.body, 22, 28)));
            // alarm id, type, level, front car speed and distance, road sign type and data, media count
            byte[] item = item(f.body, 0x64);
            assertEquals("FCW, not the lane departure whose switch is off", "00000001" + "02" + "3c14" + "0000" + "02",
                    PlatformStandIn.hex(Arrays.copyOfRange(item, 4, 14)));
            // alarm flag: terminal id, flag, time, media count, number, reserved
            assertEquals("0001" + "240102030405" + "02" + "01" + "00", PlatformStandIn.hex(Arrays.copyOfRange(item, 24, 35)));
            // The ADAS item is 35 bytes, three more than the DMS item, so its flag starts at 24
            // instead of 21.
            assertEquals(35, item.length);

            // kept under alarm time + flag, just after the report goes out
            assertTrue(AppHost.waitFor(() -> AnnexHelper.get().getMediasById("240102030405" + 1) != null, 2000));
            List<DeviceAlarmAnnexInfo> media = AnnexHelper.get().getMediasById("240102030405" + 1);
            // The media keep the order the alarm listed them in.
            assertEquals(2, media.size());
            assertEquals(0x11, media.get(0).getMediaId());
            assertEquals(2, media.get(1).getMediaType());
            assertEquals(0x12, media.get(1).getMediaId());
        }
    }

    @Test
    public void dmsAlarmGoesToPlatformWithItsSwitchOn() throws Exception {
        DmsInfo cfg = CarApplication.dmsInfo;
        // Only the yawn and close-eye switches are on. The fatigue alarm must be reported and the
        // smoking one dropped.
        cfg.setYawnSwitch(1);
        cfg.setCloseEyeSwitch(1);
        cfg.setAnswerCallSwitch(0);
        cfg.setSmokeSwitch(0);
        cfg.setLrGlanceSwitch(0);
        cfg.setDeviateSeatSwitch(0);
        try (PlatformStandIn platform = AppHost.platform(); TestCamera camera = new TestCamera()) {
            camera.send(0x65, 0x36, hex(DMS_SMOKE));
            camera.send(0x65, 0x36, hex(DMS_FATIGUE));
            Frame f = awaitAlarm(platform);
            assertNotNull(f);
            assertEquals("alarm time", "240203040506", PlatformStandIn.hex(Arrays.copyOfRange(f.body, 22, 28)));
            // alarm id, type (fatigue), level, fatigue degree, media count, then one alarm flag per medium
            byte[] item = item(f.body, 0x65);
            assertEquals("fatigue, not the smoking whose switch is off", "00000004" + "01" + "50" + "01",
                    PlatformStandIn.hex(Arrays.copyOfRange(item, 4, 11)));
            // This alarm's flag is 0003, so its media are kept under "2402030405063".
            assertEquals("0003" + "240203040506" + "01" + "01" + "00", PlatformStandIn.hex(Arrays.copyOfRange(item, 21, 32)));
            assertEquals(32, item.length);
            assertTrue(AppHost.waitFor(() -> AnnexHelper.get().getMediasById("240203040506" + 3) != null, 2000));
            assertEquals(0x21, AnnexHelper.get().getMediasById("240203040506" + 3).get(0).getMediaId());
        }
    }

    @Test
    public void settingRepliesAreTaken() throws Exception {
        AppHost.runStartedServices();
        LogU.setLogEnable(true);
        try (TestCamera camera = new TestCamera()) {
            // The 0xF2 results 0, 1 and 2 are logged as 成功, 失败 and 不支持 under the tag checked
            // below. A repeated peripheral is allowed.
            camera.send(0x64, 0xF2, new byte[]{0});
            camera.send(0x65, 0xF2, new byte[]{1});
            camera.send(0x64, 0xF2, new byte[]{2});
            camera.send(0x64, 0x35, new byte[]{0});
            camera.send(0x65, 0x52, new byte[]{1});
            // handled in order: once this is answered, the replies before it were taken
            camera.send(0x64, 0x2F, new byte[0]);
            assertNotNull(camera.await(0x32, 5));
        }
        StringBuilder results = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("====extend device param====")) results.append(item.msg);
        assertEquals("成功失败不支持", results.toString());
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // No error-level log from DeviceMessageHandler or JTAdasDecoder is allowed, including
            // for the 0x35 and 0x52 replies.
            assertTrue(item.tag + ": " + item.msg, item.type < Log.ERROR || !item.tag.matches("DeviceMessageHandler|JTAdasDecoder"));
        }
    }

    @Test
    public void framesArrivingTogetherAreEachHandled() throws Exception {
        AppHost.runStartedServices();
        deleteParamFiles();
        try (TestCamera camera = new TestCamera()) {
            // The three frames are built separately, then joined to be written as one stream.
            byte[] all = concat(camera.frame(0x64, 0x34, adasParams()), camera.frame(0x65, 0x34, dmsParams()),
                    camera.frame(0x64, 0x2F, new byte[0]));
            // two whole frames and the head of a third in one write, its tail in the next
            camera.write(Arrays.copyOf(all, all.length - 3));
            // The pause lets the first write be read on its own, so the decoder holds the partial
            // third frame.
            Thread.sleep(200);
            camera.write(Arrays.copyOfRange(all, all.length - 3, all.length));
            // A 0x32 arrives only if the split 0x2F frame was rejoined.
            assertNotNull(camera.await(0x32, 5));
            // This shows that both frames in the first write were decoded, not just the first.
            assertTrue("both param blocks saved", AppHost.waitFor(AdasLinkTest::paramsSaved, 3000));
        }
    }
}
