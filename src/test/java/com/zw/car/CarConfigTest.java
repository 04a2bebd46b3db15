/*
 * Drives the app's config server on port 7777 through a Tool client that frames each 0x50xx
 * command with a 17-byte head, an XOR check code and escaping. The Tool then reads the reply frame
 * between 0x7E flags and returns its body in hex. Where a write must reach the camera, a
 * TestCamera on port 8888 is opened first, and each 0xF2 setting it gets is compared as
 * peripheral:body in hex. Most commands are answered with 0x5004 (command id plus a result byte)
 * or, for some writes, with 0x5002.
 */
package com.zw.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static platform.PlatformStandIn.concat;
import static platform.PlatformStandIn.fromHex;
import static platform.PlatformStandIn.hex;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.SystemProperties;
import android.telephony.TelephonyManager;

import com.zw.car.config.AppConfig;
import com.zw.car.config.DeviceStatus;
import com.zw.car.net.utils.StorageUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.SignalStrengthBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import platform.PlatformStandIn;

/** The config tool on port 7777: each 0x50xx command, its reply, and what it pushes to the camera. */
@RunWith(RobolectricTestRunner.class)
public class CarConfigTest {

    /**
     * Charset of the length-prefixed strings built by gbk and of the SD path compared below.
     */
    private static final Charset GBK = Charset.forName("GBK");

    @Test
    public void loginAnswersOneForTheRightPasswordAndZeroForAWrongOne() throws Exception {
        try (Tool tool = new Tool()) {
            // The 0x5004 body is the 2-byte command id then a result byte: 5003 then 01 for the
            // right password, 00 for a wrong one.
            assertEquals("500301", tool.ask(0x5003, gbk("12341234"), 0x5004));
            assertEquals("500300", tool.ask(0x5003, gbk("12345678"), 0x5004));
        }
    }

    @Test
    public void aCommandThatArrivesInTwoReadsIsAnswered() throws Exception {
        try (Tool tool = new Tool()) {
            // 17 is the length of the head that send builds (2+2+1+10+2 bytes), so the split falls
            // right after the head and the body with its check code comes in a later piece.
            assertEquals("500301", tool.ask(0x5003, gbk("12341234"), 17, 0x5004));
        }
    }

    @Test
    public void deviceInfoReportsNormalStateImeiNetworkSignalAndIccid() throws Exception {
        Context app = app();
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDeviceId("861234567890123");
        shadowOf(tm).setSimSerialNumber("89860012345678901234");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE,
                        TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        DeviceStatus.INSTANCE.setSatellites(7);
        // the main screen listens for the signal strength
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(tm).setSignalStrength(SignalStrengthBuilder.newBuilder().setCellSignalStrengths(
                Collections.singletonList(CellSignalStrengthGsmBuilder.newBuilder().setRssi(-73).setBer(0).build())).build());
        try (Tool tool = new Tool()) {
            // Expected body: a 00 byte, two GBK strings, IMEI 861234567890123 as 8 bytes (15
            // digits behind a leading 0), the network name string, the byte 14 for the RSSI of -73
            // set above, 07 for the seven satellites, and the 20-digit ICCID as 10 bytes.
            assertEquals("00" + hex(gbk("XY")) + hex(gbk("1.0")) + "0861234567890123"
                    + hex(gbk("中国移动(4G)")) + "14" + "07" + "89860012345678901234",
                    tool.ask(0x5005, new byte[0], 0x5006));
        }
    }

    /** The preferred APN as the telephony provider gives it. */
    public static class ApnProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Returns the same single row for any query, so a lookup of the preferred APN sees cmnet,
         * user u1, password p1 and auth type 2.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"apn", "user", "password", "authtype"});
            cursor.addRow(new Object[]{"cmnet", "u1", "p1", 2});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void apnIsReadAndItsWriteAnswered() throws Exception {
        // Registers the provider under the authority telephony, so content URIs with that
        // authority reach ApnProvider.
        Robolectric.setupContentProvider(ApnProvider.class, "telephony");
        try (Tool tool = new Tool()) {
            // The read reply is a 00 byte, then APN, user and password as GBK strings, and a final
            // byte the test expects as 01 for the provider's auth type 2.
            assertEquals("00" + hex(gbk("cmnet")) + hex(gbk("u1")) + hex(gbk("p1")) + "01",
                    tool.ask(0x5007, new byte[0], 0x5008));
            // The write body mirrors the read: a leading 0 byte, APN 3gnet, empty user and
            // password (each just the length byte 0) and a final 0 byte.
            byte[] apn = concat(new byte[]{0}, gbk("3gnet"), gbk(""), gbk(""), new byte[]{0});
            assertEquals("500901", tool.ask(0x5009, apn, 0x5004));
        }
    }

    @Test
    public void alarmThresholdsAndVolumeAreReadWrittenStoredAndReadBack() throws Exception {
        AudioManager audio = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        try (Tool tool = new Tool()) {
            String read = tool.ask(0x5010, new byte[0], 0x5011);
            // 56 hex digits are 28 bytes; the last 8 digits, from offset 48, are the current
            // volume 3 and the stream's maximum as 2-byte values.
            assertEquals(56, read.length());
            assertEquals(String.format("%04x%04x", 3, max), read.substring(48));

            // Same 28-byte layout as the read: 100 at hex offset 4 is the highest speed, 1200 at
            // offset 40 the minimum rest time, and 0007 at offset 48 the music volume, with the
            // maximum after it.
            String written = String.format("0005%08x%08x0006%08x%08x%08x0007%04x", 100, 10, 14400, 28800, 1200, max);
            // The write is answered with 0x5002: 0000, the command id 5011 and result 00.
            assertEquals("0000501100", tool.ask(0x5011, fromHex(written), 0x5002));
            assertEquals(100, CarApplication.params.getHighestSpeed());
            assertEquals(100, StorageUtil.getInt("highestSpeed"));
            assertEquals(1200, StorageUtil.getInt("minRestTime"));
            assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
            // Reading again must return the written 28 bytes exactly.
            assertEquals(written, tool.ask(0x5010, new byte[0], 0x5011));
        }
    }

    @Test
    public void baseInfoIsReadAndANewServerAddressIsStoredAndConnected() throws Exception {
        TelephonyManager tm = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDeviceId("861234567890123");
        try (PlatformStandIn first = AppHost.platform(); PlatformStandIn second = new PlatformStandIn(0);
             Tool tool = new Tool()) {
            String tail = hex(gbk("13800000000")) + hex(gbk("23456789012")) + hex(gbk("测A12345"))
                    + hex(gbk("黑色")) + hex(gbk("")) + hex(gbk(""));
            // The port is a 2-byte big-endian value between the host string and the tail, written
            // with %04x.
            assertEquals("01" + hex(gbk("808-2019-F3")) + hex(gbk("TCP")) + hex(gbk("127.0.0.1"))
                    + String.format("%04x", first.port()) + tail, tool.ask(0x5013, new byte[]{1}, 0x5014));

            byte[] update = concat(new byte[]{1}, gbk("808-2019-F3"), gbk("TCP"), gbk("localhost"),
                    fromHex(String.format("%04x", second.port())), fromHex(tail));
            assertEquals("0000501500", tool.ask(0x5015, update, 0x5002));
            assertNotNull("connects to the new address", second.await(0x0100, 30));
            assertEquals("localhost:" + second.port(), AppConfig.getAddress());
            assertEquals("01" + hex(gbk("808-2019-F3")) + hex(gbk("TCP")) + hex(gbk("localhost"))
                    + String.format("%04x", second.port()) + tail, tool.ask(0x5013, new byte[]{1}, 0x5014));
        }
    }

    @Test
    public void sdCardIsReadAndFormatted() throws Exception {
        File sd = app().getExternalFilesDir(null);
        File video = new File(sd, "video/1");
        assertTrue(video.mkdirs());
        assertTrue(new File(video, "a.mp4").createNewFile());
        try (Tool tool = new Tool()) {
            byte[] read = fromHex(tool.ask(0x5017, new byte[0], 0x5018));
            byte[] path = sd.getAbsolutePath().getBytes(GBK);
            assertEquals(1, read[0]);
            // The read body: 1, the path length byte, the GBK path, then available and total space
            // as big-endian 4-byte ints at 2+len and 6+len.
            assertEquals(path.length, read[1] & 0xff);
            assertEquals(sd.getAbsolutePath(), new String(read, 2, path.length, GBK));
            int avail = ByteBuffer.wrap(read).getInt(2 + path.length);
            int total = ByteBuffer.wrap(read).getInt(6 + path.length);
            assertTrue(avail + " of " + total, total > 0 && avail <= total);

            assertEquals("501901", tool.ask(0x5019, new byte[0], 0x5004));
            // After 0x5019 succeeds the external files dir must be empty, including the video
            // folder made above.
            assertEquals(0, sd.list().length);
        }
    }

    @Test
    public void screenRecordingIsSwitchedOnAndOff() throws Exception {
        try (Tool tool = new Tool()) {
            // Body byte 1 sets sys.se.screenrecord to start, and 0 sets it to stop; both are
            // answered 502401.
            assertEquals("502401", tool.ask(0x5024, new byte[]{1}, 0x5004));
            assertEquals("start", SystemProperties.get("sys.se.screenrecord"));
            assertEquals("502401", tool.ask(0x5024, new byte[]{0}, 0x5004));
            assertEquals("stop", SystemProperties.get("sys.se.screenrecord"));
        }
    }

    @Test
    public void calibrationIsReadAndOnFirstWriteItsChangesGoToTheCamera() throws Exception {
        // 126 and 125 are the frame flag and escape bytes: escaped both ways on the wire; a right
        // width of 31 gives the camera's frame the check code 126
        try (Tool tool = new Tool(); TestCamera camera = camera()) {
            // Five 2-byte values: 100, 80, 200, 200 and 70.
            assertEquals("0064005000c800c80046", tool.ask(0x5027, new byte[0], 0x5028));
            // The write sets the first value to 126, the third to 125 and the fourth to 31, and
            // keeps 80 and 70.
            assertEquals("502901", tool.ask(0x5029, fromHex("007e0050007d001f0046"), 0x5004));
            // Only the three changed values reach peripheral 0x64, in this order: 0503 with 125,
            // 0504 with 31, then 0501 with 126.
            assertEquals("64:0503007d", setting(camera));
            assertEquals("64:0504001f", setting(camera));
            assertEquals("64:0501007e", setting(camera));
            assertEquals("007e0050007d001f0046", tool.ask(0x5027, new byte[0], 0x5028));
        }
    }

    @Test
    public void cameraAdjustSendsTheAdjustBroadcast() throws Exception {
        List<Integer> cmds = Collections.synchronizedList(new ArrayList<>());
        app().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // cmd defaults to -1, so a broadcast without the extra would still show up in the
                // list.
                cmds.add(intent.getIntExtra("cmd", -1));
            }
        }, new IntentFilter("action.se.cmd.adas"));
        try (Tool tool = new Tool()) {
            // send reads no reply; 0x27d9 is 10201, the cmd the broadcast must carry.
            tool.send(0x5030, fromHex("27d9"));
            // waitFor pumps the main looper, which delivers the broadcast to the receiver above.
            assertTrue(AppHost.waitFor(() -> !cmds.isEmpty(), 10_000));
            assertEquals(Collections.singletonList(10201), cmds);
        }
    }

    @Test
    public void adasSettingsOnFirstWritePushChangesAndAreReadBack() throws Exception {
        try (Tool tool = new Tool(); TestCamera camera = camera()) {
            // The values before any write; the write below changes the first byte from 01 to 00
            // and the second from 0a to 0c.
            assertEquals("010a010f00640101020101", tool.ask(0x5031, new byte[0], 0x5032));
            assertEquals("503301", tool.ask(0x5033, fromHex("000c010f00640101020101"), 0x5004));
            // Those two changes arrive as two settings on peripheral 0x64: 0101 with 0000, then
            // 0d01 with 000c.
            assertEquals("64:01010000", setting(camera));
            assertEquals("64:0d01000c", setting(camera));
            // The first byte lands in the stored ADAS info as the collision switch, now 0.
            assertEquals(0, CarApplication.adasInfo.getCollisionSwitch());
            assertEquals("000c010f00640101020101", tool.ask(0x5031, new byte[0], 0x5032));
        }
    }

    @Test
    public void adasWriteAfterAStoredOnePushesOnlyWhatChangedSinceIt() throws Exception {
        try (Tool tool = new Tool(); TestCamera camera = camera()) {
            assertEquals("503301", tool.ask(0x5033, fromHex("000c010f00640101020101"), 0x5004));
            assertEquals("64:01010000", setting(camera));
            assertEquals("64:0d01000c", setting(camera));
            // the same values again: nothing to push; then lane departure off: only that
            assertEquals("503301", tool.ask(0x5033, fromHex("000c010f00640101020101"), 0x5004));
            assertEquals("503301", tool.ask(0x5033, fromHex("000c010f00640100020101"), 0x5004));
            // Only byte 7 changed (01 to 00), so the next setting is 0102 with 0000; a push after
            // the identical write would have arrived first and failed this check.
            assertEquals("64:01020000", setting(camera));
        }
    }

    @Test
    public void dmsSettingsOnFirstWritePushChangesAndAreReadBack() throws Exception {
        try (Tool tool = new Tool(); TestCamera camera = camera()) {
            String before = tool.ask(0x5034, new byte[0], 0x5035);
            // The update below changes the fifth byte from 02 to 03 and adds the item 5 block
            // after it.
            assertTrue(before, before.startsWith("0000000102"));
            // sensitivity 3, closed eyes (item 5): on, angle 18, 4 s, "请休息"
            byte[] update = concat(fromHex("0000000103" + "00000005010012" + "0004"), gbk("请休息"));
            assertEquals("503601", tool.ask(0x5036, update, 0x5004));
            // DMS settings go to peripheral 0x65: 0401 with 0003, then 0d01 with 0004.
            assertEquals("65:04010003", setting(camera));
            assertEquals("65:0d010004", setting(camera));
            String after = tool.ask(0x5034, new byte[0], 0x5035);
            assertTrue(after, after.startsWith("0000000103"));
            assertTrue(after, after.contains("00000005010012" + "0004" + hex(gbk("请休息"))));

            // the same again, with only the yawning alarm (item 4) switched off
            String yawnOff = "00000004" + "00003c0006" + hex(gbk("请注意休息"));
            // The second body is the first with the item 4 block appended; the read-back must
            // contain that block byte for byte.
            assertEquals("503601", tool.ask(0x5036, concat(update, fromHex(yawnOff)), 0x5004));
            after = tool.ask(0x5034, new byte[0], 0x5035);
            assertTrue(after, after.contains(yawnOff));
        }
    }

    @Test
    public void restartSetsTheRelaunchAlarmAndExits() throws Exception {
        CountDownLatch exit = new CountDownLatch(1);
        int[] status = {-1};
        SecurityManager old = System.getSecurityManager();
        // Lets every permission through but turns System.exit into a recorded code and a thrown
        // exception, so the app's exit does not end the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkPermission(Permission perm, Object context) { }
            @Override public void checkExit(int code) {
                status[0] = code;
                exit.countDown();
                throw new SecurityException("the test run keeps going");
            }
        });
        try (Tool tool = new Tool()) {
            tool.send(0x5100, new byte[0]);
            // The latch is counted down inside checkExit, so this waits up to 10 s for the exit
            // call.
            assertTrue("exit called", exit.await(10, TimeUnit.SECONDS));
        } finally {
            // Restored in finally, so later tests run with the previous manager.
            System.setSecurityManager(old);
        }
        assertEquals(0, status[0]);
        AlarmManager alarms = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        // Before exiting, the app must have scheduled an alarm whose PendingIntent opens
        // MainActivity.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(MainActivity.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** BYTE length + GBK bytes, the strings of the config bodies. */
    private static byte[] gbk(String s) {
        byte[] b = s.getBytes(GBK);
        // The length takes a single byte, so only strings of up to 255 bytes fit; an empty string
        // is just the byte 0.
        return concat(new byte[]{(byte) b.length}, b);
    }

    /** The config tool: a client of the terminal's config server, 2019 head, phone zeros. */
    private static class Tool implements AutoCloseable {
        private final Socket socket;
        private final InputStream in;
        private int serial;

        Tool() throws Exception {
            // connect waits until the server listens, since the services start only when AppHost
            // runs them.
            socket = connect(7777);
            in = socket.getInputStream();
        }

        void send(int msgId, byte[] body) throws IOException {
            send(msgId, body, Integer.MAX_VALUE);
        }

        void send(int msgId, byte[] body, int firstPiece) throws IOException {
            // Message id, attributes (0x4000 ORed with the body length), the byte 01, ten zero
            // bytes from 20 decimal zeros, and the serial; e.g. 0x5003 with a 9-byte body starts
            // 5003 4009 01.
            byte[] head = fromHex(String.format("%04x%04x01%020d%04x", msgId, 0x4000 | body.length, 0, serial++));
            byte[] raw = concat(head, body);
            int check = 0;
            // The check code XORs every byte of head and body and is appended before escaping, so
            // escaping covers it too.
            for (byte b : raw) check ^= b;
            PlatformStandIn.write(socket.getOutputStream(), PlatformStandIn.escape(concat(raw, new byte[]{(byte) check})), firstPiece);
        }

        /** Sends a command and returns the body of the reply, in hex. */
        String ask(int msgId, byte[] body, int replyId) throws IOException {
            return ask(msgId, body, Integer.MAX_VALUE, replyId);
        }

        String ask(int msgId, byte[] body, int firstPiece, int replyId) throws IOException {
            send(msgId, body, firstPiece);
            // The reply is unescaped before its check is verified: the last byte must equal the
            // XOR of all the bytes before it.
            byte[] data = PlatformStandIn.unescape(readFrame(in));
            int check = 0;
            for (int i = 0; i < data.length - 1; i++) check ^= data[i];
            assertEquals("check code", (byte) check, data[data.length - 1]);
            PlatformStandIn.Frame reply = PlatformStandIn.decode(data);
            assertEquals(String.format("reply id to 0x%04x", msgId), replyId, reply.msgId);
            return hex(reply.body);
        }

        @Override
        public void close() throws IOException {
            socket.close();
        }
    }

    /** The camera on port 8888, once its link is the settings link (its first frame came). */
    private static TestCamera camera() throws Exception {
        TestCamera camera = new TestCamera();
        // Waits up to 10 s for the app's first frame on this link and fails if none comes.
        assertNotNull(camera.received.poll(10, TimeUnit.SECONDS));
        return camera;
    }

    /** The next setting (0xF2) the camera gets, as "DEV:BODY" in hex. */
    private static String setting(TestCamera camera) throws InterruptedException {
        TestCamera.Frame f = camera.await(0xF2, 10);
        // The peripheral id becomes one hex byte, e.g. 0x64 and body 0503007d give 64:0503007d.
        return hex(new byte[]{(byte) f.peripheralId}) + ":" + hex(f.body);
    }

    /** Starts the app's services and connects to a local server once it listens. */
    private static Socket connect(int port) throws Exception {
        Socket[] socket = {null};
        // Each try first runs the started services and the looper, so the server can come up
        // between attempts; the first socket that opens is kept.
        AppHost.waitFor(() -> {
            try {
                socket[0] = new Socket("127.0.0.1", port);
                return true;
            } catch (IOException e) {
                return false;
            }
        }, 10_000);
        assertNotNull("port " + port + " listens", socket[0]);
        // A 10 s read timeout makes a missing reply fail the test instead of blocking it.
        socket[0].setSoTimeout(10_000);
        return socket[0];
    }

    /** The bytes between two 0x7E flags. */
    private static byte[] readFrame(InputStream in) throws IOException {
        int b;
        // Bytes before the opening flag are skipped; end of stream before either flag throws.
        while ((b = in.read()) != 0x7e) {
            if (b < 0) throw new IOException("closed");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        while ((b = in.read()) != 0x7e) {
            if (b < 0) throw new IOException("closed");
            out.write(b);
        }
        return out.toByteArray();
    }
}
