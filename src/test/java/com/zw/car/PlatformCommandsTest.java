/*
 * Drives the terminal app through a test platform under Robolectric, sending each remaining
 * downlink command and checking the frame the terminal sends back. Most tests go through acked,
 * which sends a command and requires a 0x0001 general reply that echoes its serial and id with
 * result 0. Commands that have their own answer are read through reply instead. Each test opens
 * its own platform link with try-with-resources, so the link is closed before the next test
 * starts. The upgrade test also writes a file in the app's files directory and deletes it in its
 * finally block.
 */
package com.zw.car;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static platform.PlatformStandIn.concat;
import static platform.PlatformStandIn.fromHex;
import static platform.PlatformStandIn.hex;

import android.speech.tts.TextToSpeech;

import com.zw.car.config.DeviceStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Collections;

import platform.PlatformStandIn;
import platform.PlatformStandIn.Frame;

/** The platform's remaining commands, sent by a test platform, and what the terminal sends back. */
@RunWith(RobolectricTestRunner.class)
public class PlatformCommandsTest {

    // Area and route bodies, laid out as the app's own classes read them.
    private static final String AREA_TAIL = "240101000000" + "241231235959" + "003c" + "0a";
    /**
     * AREA_TAIL starts with two six-byte yyMMddHHmmss values. Each body ends with the 2-byte
     * length 0002 and that many name bytes. The centre 01cb8dc0, 072f0a40 is the pair the
     * vehicle-control test reads back as 30117312 and 120523328.
     */
    private static final String CIRCLE = "0001" + "00000001" + "0000" + "01cb8dc0" + "072f0a40" + "000001f4"
            + AREA_TAIL + "0032" + "0002" + "4131";
    private static final String RECT = "0001" + "00000002" + "0000" + "01cb8dc0" + "072f0a40" + "01cb0000" + "072f0000"
            + AREA_TAIL + "0032" + "0002" + "4132";
    private static final String POLYGON = "00000003" + "0000" + AREA_TAIL + "0003" + "0001" + "0002" + "0032" + "0002" + "4133";
    private static final String ROUTE = "00000004" + "0000" + "240101000000" + "241231235959" + "0002" + "00000001"
            + "00000001" + "01cb8dc0" + "072f0a40" + "14" + "00" + "0000" + "0000" + "003c" + "0a" + "0032" + "0002" + "4134";

    /**
     * GBK gives two bytes per Chinese character, which is why the length byte 04 precedes the
     * two-character name in the phone-book test.
     */
    private static byte[] gbk(String s) throws Exception {
        return s.getBytes("GBK");
    }

    /** Sends a command, checks the 0x0001 that answers it (serial, id, result 0), returns its serial. */
    private static int acked(PlatformStandIn p, int msgId, byte[] body) throws Exception {
        // The terminal must echo this serial in its reply.
        int sn = p.send(msgId, body);
        Frame ack = p.await(0x0001, 10);
        assertNotNull(String.format("no 0x0001 for 0x%04X", msgId), ack);
        // The expected body is the serial, the command id and a zero result byte; for example,
        // serial 5 for 0x8300 must come back as 0005830000.
        assertEquals(String.format("%04x%04x00", sn, msgId), hex(ack.body));
        return sn;
    }

    /**
     * Fails with the missing id in the message, so a null frame never reaches the caller.
     */
    private static Frame reply(PlatformStandIn p, int msgId) throws Exception {
        Frame f = p.await(msgId, 10);
        assertNotNull(String.format("no 0x%04X", msgId), f);
        return f;
    }

    @Test
    public void textIsAckedAndSpokenWhenFlagBit3IsSet() throws Exception {
        try (PlatformStandIn p = AppHost.platform()) {
            // Taken after AppHost.platform() has started the app, so it is the instance the
            // running app created, whose spoken list the shadow records.
            TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
            // Flag byte 0x01 leaves bit 3 clear, so this text is acked but must not be spoken;
            // 0x08 on the next line sets bit 3.
            acked(p, 0x8300, concat(fromHex("0101"), gbk("只显示")));
            acked(p, 0x8300, concat(fromHex("0801"), gbk("前方施工ABC")));
            // Speaking may happen after the ack, hence the wait of up to 2000; the list must then
            // hold only the second text.
            AppHost.waitFor(() -> !shadowOf(tts).getSpokenTextList().isEmpty(), 2000);
            assertEquals(Collections.singletonList("前方施工ABC"), shadowOf(tts).getSpokenTextList());
        }
    }

    @Test
    public void aCommandThatArrivesInTwoReadsIsAnswered() throws Exception {
        try (PlatformStandIn p = AppHost.platform()) {
            // The 0x0201 answer must start with the serial of this command, which the platform
            // sends with the extra argument 17.
            int sn = p.send(0x8201, new byte[0], 17);
            assertEquals(sn, PlatformStandIn.u16(reply(p, 0x0201).body, 0));
        }
    }

    @Test
    public void phoneCallBackIsAcked() throws Exception {
        try (PlatformStandIn p = AppHost.platform()) {
            acked(p, 0x8400, concat(fromHex("00"), gbk("13800138000")));
        }
    }

    @Test
    public void phoneBookIsAcked() throws Exception {
        try (PlatformStandIn p = AppHost.platform()) {
            // After 010101, 0b is 11, the byte count of the number, and 04 is the GBK byte count
            // of the two-character name.
            acked(p, 0x8401, concat(fromHex("0101010b"), gbk("13800138000"), fromHex("04"), gbk("张三")));
            // delete all: no contact follows the count 0
            acked(p, 0x8401, fromHex("0000"));
        }
    }

    @Test
    public void vehicleControlIsAckedThenAnsweredWithThePosition() throws Exception {
        // Set before the link opens so the 0x0500 answer carries known values: 30117312 is
        // 0x01cb8dc0 and 120523328 is 0x072f0a40.
        DeviceStatus.INSTANCE.setLatitude(30117312L);
        DeviceStatus.INSTANCE.setLongitude(120523328L);
        DeviceStatus.INSTANCE.setTime("240512134556");
        try (PlatformStandIn p = AppHost.platform()) {
            int sn = acked(p, 0x8500, fromHex("000000010000000101"));
            String body = hex(reply(p, 0x0500).body);
            // The 0x0500 body opens with the serial of the 0x8500 it answers, which arrives after
            // that command's ack.
            assertEquals(String.format("%04x", sn), body.substring(0, 4));
            // Hex offsets 20 to 36 are bytes 10 to 17, after the 2-byte serial and eight more
            // bytes; offsets 48 to 60 are bytes 24 to 29, holding the time exactly as set.
            assertEquals("01cb8dc0" + "072f0a40", body.substring(20, 36));
            assertEquals("240512134556", body.substring(48, 60));
        }
    }

    @Test
    public void areasAndRouteSetAreAcked() throws Exception {
        try (PlatformStandIn p = AppHost.platform()) {
            acked(p, 0x8600, fromHex(CIRCLE));
            acked(p, 0x8602, fromHex(RECT));
            acked(p, 0x8604, fromHex(POLYGON));
            acked(p, 0x8606, fromHex(ROUTE));
        }
    }

    @Test
    public void areasAndRouteDeleteAreAcked() throws Exception {
        try (PlatformStandIn p = AppHost.platform()) {
            // Every delete command takes the same body: a count byte 02 followed by the two 4-byte
            // ids 1 and 2.
            for (int id : new int[]{0x8601, 0x8603, 0x8605, 0x8607}) {
                acked(p, id, fromHex("02" + "00000001" + "00000002"));
            }
        }
    }

    @Test
    public void areaQueryIsAckedAndAnswered() throws Exception {
        try (PlatformStandIn p = AppHost.platform()) {
            acked(p, 0x8608, fromHex("01" + "00000000"));
            // The 0x0608 body must be exactly these five bytes.
            assertEquals("00" + "00000000", hex(reply(p, 0x0608).body));
        }
    }

    @Test
    public void driveRecordCollectIsAnsweredAndParametersAcked() throws Exception {
        try (PlatformStandIn p = AppHost.platform()) {
            // No 0x0001 is awaited here; the 0x0700 answer carries the serial and the same 08
            // command byte, so serial 0x0012 gives 001208.
            int sn = p.send(0x8700, fromHex("08"));
            assertEquals(String.format("%04x08", sn), hex(reply(p, 0x0700).body));
            acked(p, 0x8701, fromHex("82" + "00"));
        }
    }

    @Test
    public void driverIdentityRequestIsAnsweredWithTheTime() throws Exception {
        try (PlatformStandIn p = AppHost.platform()) {
            p.send(0x8702, new byte[0]);
            String body = hex(reply(p, 0x0702).body);
            // Bytes 1 to 6 are parsed as a yyMMddHHmmss time in the test's time zone and must lie
            // within 60 s of now.
            long sent = new SimpleDateFormat("yyMMddHHmmss").parse(body.substring(2, 14)).getTime();
            assertTrue(body, Math.abs(System.currentTimeMillis() - sent) < 60_000);
            // Apart from the time, every byte must be zero: one before it and 47 after it (2 + 20
            // + 1 + 4 + 20).
            assertEquals("00" + "0000" + "00".repeat(20) + "00" + "00".repeat(4) + "00".repeat(20),
                    body.substring(0, 2) + body.substring(14));
        }
    }

    @Test
    public void passThroughIsAckedAndSendsUplink() throws Exception {
        try (PlatformStandIn p = AppHost.platform()) {
            acked(p, 0x8900, fromHex("41" + "48656c6c6f"));
            // The 0x0900 reply body is the single byte 00.
            assertEquals("00", hex(reply(p, 0x0900).body));
        }
    }

    @Test
    public void rsaKeyIsAnswered() throws Exception {
        try (PlatformStandIn p = AppHost.platform()) {
            p.send(0x8A00, concat(fromHex("00010001"), new byte[128]));
            // The reply must be 132 bytes long, the same as the 4 + 128 bytes sent.
            assertEquals(132, reply(p, 0x0A00).body.length);
        }
    }

    @Test
    public void upgradePackageIsWrittenAndTheRealResultReported() throws Exception {
        CarApplication app = CarApplication.getInstance();
        File dir = app.getExternalFilesDir(null);
        // Falls back to the internal files directory when there is no external one; the terminal
        // must write the package to this path.
        File apk = new File(dir == null ? app.getFilesDir() : dir, "car1.0_release.apk");
        // The layout is a 00 byte, the five GBK bytes of ABCDE, 03 as the byte length of 1.1, then
        // 00000004 as the length of the four package bytes that follow.
        byte[] pkg = fromHex("00" + hex(gbk("ABCDE")) + "03" + hex(gbk("1.1")) + "00000004" + "01020304");
        try (PlatformStandIn p = AppHost.platform()) {
            p.send(0x8108, pkg);
            // 0000 reports success, and the file must then hold exactly the package bytes.
            assertEquals("0000", hex(reply(p, 0x0108).body));
            assertArrayEquals(fromHex("01020304"), Files.readAllBytes(apk.toPath()));

            // the file cannot be written: the terminal reports a failure
            assertTrue(apk.delete() && apk.mkdir());
            // A directory now sits at the apk path, so the write fails and the same package must
            // be answered with 0001.
            p.send(0x8108, pkg);
            assertEquals("0001", hex(reply(p, 0x0108).body));
        } finally {
            // Runs even when an assertion fails, and removes either the file or the empty
            // directory left in its place.
            apk.delete();
        }
    }

    @Test
    public void recordSoundIsAcked() throws Exception {
        try (PlatformStandIn p = AppHost.platform()) {
            acked(p, 0x8804, fromHex("01" + "0000000a" + "00" + "00"));
        }
    }
}
