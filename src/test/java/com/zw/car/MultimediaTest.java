/*
 * Robolectric tests for the terminal's multimedia messages, run against a local platform. Each
 * test writes random-content files into the terminal's picture folder, then triggers a shoot, a
 * search or a camera-app broadcast. It collects the frames the platform receives until a given
 * final frame arrives, groups 0x0801 sub-packages by serial, and joins their bodies. The joined
 * 0x0801 body is checked as an 8-byte event, a 28-byte position block whose BCD time must equal
 * TIME, and the Base64 of the file. setUp and clearFolder remove the folder before and after each
 * test.
 */
package com.zw.car;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.zw.car.broadcast.ayx.AYXBroadHelper;
import com.zw.car.config.DeviceStatus;
import com.zw.car.net.msg.body.monitor.helper.MonitorHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import platform.PlatformStandIn;
import platform.PlatformStandIn.Frame;

/**
 * Camera shoot (0x8801), multimedia upload ack (0x8800), stored-media search (0x8802) and the camera
 * app's posted files (POST_PHOTO, POST_RECORD). The
 * photos are files the test writes into the picture folder the terminal reads (this host lets the
 * test create that device path).
 */
@RunWith(RobolectricTestRunner.class)
public class MultimediaTest {

    private static final File DIR = new File(MonitorHelper.PICTURE_PATH);
    /**
     * Serial of the last 0x8801 sent; the first test checks the ack and the 0x0805 against it.
     */
    private static int shootSn;
    /** BCD time of the position blocks, from DeviceStatus time 240512134556. */
    private static final byte[] TIME = {0x24, 0x05, 0x12, 0x13, 0x45, 0x56};

    @Before
    public void setUp() {
        // Clearing first removes files a failed earlier run left behind.
        clearFolder();
        DIR.mkdirs();
        DeviceStatus.INSTANCE.setTime("240512134556");
    }

    @After
    public void clearFolder() {
        File[] files = DIR.listFiles();
        if (files != null) for (File f : files) f.delete();
        // Deletes the folder and then each parent while a delete succeeds, so it stops at the
        // first directory that still has other entries.
        for (File d = DIR; d != null && d.delete(); d = d.getParentFile()) { }
    }

    @Test
    public void cameraShootAcksListsAndUploadsEachPictureInSubPackages() throws Exception {
        // 741 bytes give a 0x0801 body of exactly 1024 bytes (36 + 988 of Base64), 3000 bytes one of 4036
        byte[] first = photo("1_240512134500.jpg", 741);
        byte[] second = photo("1_240512134600.jpg", 3000);
        try (PlatformStandIn platform = AppHost.platform()) {
            List<Frame> frames = shoot(platform, 2);

            String sn = String.format("%04x", shootSn);
            // The 0x0001 ack carries the shoot serial, message id 8801 and result 00.
            assertEquals(sn + "880100", PlatformStandIn.hex(only(frames, 0x0001).body));
            // The 0x0805 body: the shoot serial, result 00, a count of 2, then media ids 1 and 2.
            assertEquals(sn + "00" + "0002" + "00000001" + "00000002",
                    PlatformStandIn.hex(only(frames, 0x0805).body));
            List<Frame> events = of(frames, 0x0800);
            // Media id 1, then type, format and event bytes of 0 and channel 1.
            assertEquals("0000000100000001", PlatformStandIn.hex(events.get(0).body));
            assertEquals("0000000200000001", PlatformStandIn.hex(events.get(1).body));

            List<List<Frame>> uploads = messages(of(frames, 0x0801));
            assertEquals(2, uploads.size());
            assertMedia(uploads.get(0), events.get(0).body, first, 1023, 1);
            // The second upload needs four sub-packages. 3000 bytes become 4000 Base64 characters;
            // adding 36 gives 4036, which is 1023 + 1023 + 1023 + 967.
            assertMedia(uploads.get(1), events.get(1).body, second, 1023, 1023, 1023, 967);
        }
    }

    @Test
    public void uploadAckResendsTheListedPiecesOnlyAndLargePhotosGoInPieces() throws Exception {
        // 60000 bytes are 80000 chars of Base64: two 0x0801 pieces of 65536 and 14464 chars
        byte[] photo = photo("1_240512134500.jpg", 60000);
        String base64 = Base64.getEncoder().encodeToString(photo);
        try (PlatformStandIn platform = AppHost.platform()) {
            List<Frame> frames = shoot(platform, 2);
            List<List<Frame>> pieces = messages(of(frames, 0x0801));
            // Each piece is a separate 0x0801 message with its own serial. The first piece holds
            // the first 65536 Base64 characters.
            assertArrayEquals(base64.substring(0, 65536).getBytes(), data(pieces.get(0)));
            assertArrayEquals(base64.substring(65536).getBytes(), data(pieces.get(1)));

            // no package ids: the upload is done
            platform.send(0x8800, PlatformStandIn.fromHex("0000000100"));
            // The condition never ends the wait, so this listens for a full second.
            assertTrue(collect(platform, f -> false, 1).stream().noneMatch(f -> f.msgId == 0x0801));

            // package id 1: that piece again
            platform.send(0x8800, PlatformStandIn.fromHex("000000010101"));
            // A sub-package shorter than 1023 bytes ends a message, so the wait stops at the
            // resent piece's last sub-package.
            List<List<Frame>> again = messages(of(collect(platform, f -> f.msgId == 0x0801 && (f.property & 0x3ff) < 1023, 10), 0x0801));
            assertEquals(1, again.size());
            assertArrayEquals(base64.substring(65536).getBytes(), data(again.get(0)));
            // The resent piece starts with its own event, so media id 1 comes first again.
            assertEquals("00000001", PlatformStandIn.hex(Arrays.copyOf(body(again.get(0)), 4)));
        }
    }

    @Test
    public void storedMediaSearchListsTheChannelsPicturesInTheTimeRange() throws Exception {
        photo("1_240512134500.jpg", 10);
        photo("1_240512140000.jpg", 10);
        photo("1_240513000000.jpg", 10);
        photo("2_240512135000.jpg", 10);
        // Of these five files only the first two fall in the range for channel 1; the 13th is a
        // later day and channel 2 is not asked for.
        photo("cover.jpg", 10); // no channel in its name: passed over
        try (PlatformStandIn platform = AppHost.platform()) {
            // type 0, channel 1, event 0, 24-05-12 13:00:00 to 23:59:59
            int sn = platform.send(0x8802, PlatformStandIn.fromHex("000100" + "240512130000" + "240512235959"));
            byte[] reply = platform.await(0x0802, 10).body;
            // Serial and count WORDs, then 35 bytes per item: media id DWORD, type, channel and
            // event bytes, and a 28-byte position block.
            assertEquals(2 + 2 + 2 * 35, reply.length);
            assertEquals(String.format("%04x", sn) + "0002", PlatformStandIn.hex(Arrays.copyOf(reply, 4)));
            assertEquals("00000000000100", PlatformStandIn.hex(Arrays.copyOfRange(reply, 4, 11)));
            // The second item starts at 4 + 35 = 39 and has media id 1.
            assertEquals("00000001000100", PlatformStandIn.hex(Arrays.copyOfRange(reply, 39, 46)));
            // Item 2's position block starts at 46, so its BCD time is at 46 + 22 = 68.
            assertArrayEquals(TIME, Arrays.copyOfRange(reply, 68, 74));

            // no picture of channel 3: an empty list
            sn = platform.send(0x8802, PlatformStandIn.fromHex("000300" + "240512130000" + "240512235959"));
            assertEquals(String.format("%04x", sn) + "0000", PlatformStandIn.hex(platform.await(0x0802, 10).body));
        }
    }

    @Test
    public void thePictureOrVideoTheCameraAppPostsGoesToThePlatformAndAMissingOneSendsNothing() throws Exception {
        byte[] picture = photo("post.jpg", 500);
        byte[] video = photo("post.mp4", 2000);
        try (PlatformStandIn platform = AppHost.platform()) {
            platform.received.clear();
            // The missing file must produce no 0x0800, so only two events follow.
            post(AYXBroadHelper.ACTION_POST_PHOTO, "missing.jpg");
            post(AYXBroadHelper.ACTION_POST_PHOTO, "post.jpg");
            post(AYXBroadHelper.ACTION_POST_RECORD, "post.mp4");
            int[] done = {0};
            // Stops at the second completed upload. The array gives the lambda a counter it can
            // change.
            List<Frame> frames = collect(platform, f -> f.msgId == 0x0801 && (f.property & 0x3ff) < 1023 && ++done[0] == 2, 20);

            // media id 1, type image / video, format 0, event 0, channel 2 from CAMERA
            List<Frame> events = of(frames, 0x0800);
            assertEquals(2, events.size());
            assertEquals("00000001" + "00000002", PlatformStandIn.hex(events.get(0).body));
            assertEquals("00000001" + "02000002", PlatformStandIn.hex(events.get(1).body));
            List<List<Frame>> uploads = messages(of(frames, 0x0801));
            // 500 bytes become 668 Base64 characters; adding 36 gives 704, which fits in one
            // sub-package.
            assertMedia(uploads.get(0), events.get(0).body, picture, 704);
            // 2000 bytes become 2668 Base64 characters; adding 36 gives 2704, which is 1023 + 1023
            // + 658.
            assertMedia(uploads.get(1), events.get(1).body, video, 1023, 1023, 658);
        }
    }

    private static void post(String action, String fileName) throws Exception {
        // The broadcast carries the file's full path and the camera number as a string.
        Intent intent = new Intent(action).putExtra("FILE_NAME", new File(DIR, fileName).getPath()).putExtra("CAMERA", "2");
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // Runs the receivers on the main looper before the test waits for frames.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends a shoot of channel 1 and returns the frames up to the last sub-package of the uploads-th 0x0801. */
    private static List<Frame> shoot(PlatformStandIn platform, int uploads) throws Exception {
        platform.received.clear();
        shootSn = platform.send(0x8801, PlatformStandIn.fromHex("01" + "0001" + "0000" + "00" + "01" + "05" + "80404080"));
        int[] done = {0};
        // Stops once the uploads-th 0x0801 ends with a sub-package shorter than 1023 bytes.
        return collect(platform, f -> f.msgId == 0x0801 && (f.property & 0x3ff) < 1023 && ++done[0] == uploads, 20);
    }

    /** Frames the platform gets until one meets the condition, or for the given seconds. */
    private static List<Frame> collect(PlatformStandIn platform, Predicate<Frame> last, long seconds) throws Exception {
        List<Frame> frames = new ArrayList<>();
        long end = System.currentTimeMillis() + seconds * 1000;
        Frame f;
        // The wait shrinks to the time left before the deadline; once the deadline has passed, the
        // poll returns null unless a frame is already queued.
        while ((f = platform.received.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null) {
            frames.add(f);
            if (last.test(f)) break;
        }
        return frames;
    }

    /** Each sub-package's length field is its body's length; the bodies joined in order make the 0x0801. */
    private static void assertMedia(List<Frame> packages, byte[] event, byte[] photo, int... lengths) {
        assertEquals(lengths.length, packages.size());
        for (int i = 0; i < lengths.length; i++) {
            Frame p = packages.get(i);
            assertEquals(lengths[i], p.body.length);
            // The low 10 bits of the message property hold the body length.
            assertEquals(lengths[i], p.property & 0x3ff);
            // Bit 13, the sub-package flag, must be set exactly when the message is split.
            assertEquals(lengths.length > 1, (p.property & 0x2000) != 0);
        }
        byte[] body = body(packages);
        assertArrayEquals(event, Arrays.copyOf(body, 8));
        // Bytes 30 to 35 are the BCD time: 8 bytes of event plus offset 22 in the position block.
        assertArrayEquals(TIME, Arrays.copyOfRange(body, 30, 36));
        assertArrayEquals(Base64.getEncoder().encode(photo), data(packages));
    }

    private static byte[] photo(String name, int size) throws Exception {
        byte[] data = new byte[size];
        // Seeding with the size gives the same bytes on every run for a given size.
        new Random(size).nextBytes(data);
        Files.write(new File(DIR, name).toPath(), data);
        return data;
    }

    private static List<Frame> of(List<Frame> frames, int msgId) {
        List<Frame> out = new ArrayList<>();
        for (Frame f : frames) if (f.msgId == msgId) out.add(f);
        return out;
    }

    private static Frame only(List<Frame> frames, int msgId) {
        List<Frame> out = of(frames, msgId);
        assertEquals(1, out.size());
        return out.get(0);
    }

    /** Groups the frames of one message: its sub-packages share one serial and arrive in order. */
    private static List<List<Frame>> messages(List<Frame> frames) {
        List<List<Frame>> out = new ArrayList<>();
        for (Frame f : frames) {
            // Starts a new group whenever the serial differs from the previous frame's serial.
            if (out.isEmpty() || out.get(out.size() - 1).get(0).serial != f.serial) out.add(new ArrayList<>());
            out.get(out.size() - 1).add(f);
        }
        return out;
    }

    private static byte[] body(List<Frame> packages) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Frame p : packages) out.write(p.body, 0, p.body.length);
        return out.toByteArray();
    }

    /** The media data of a 0x0801: what follows the event and the position block. */
    private static byte[] data(List<Frame> packages) {
        byte[] body = body(packages);
        // Skips the 8-byte event and the 28-byte position block.
        return Arrays.copyOfRange(body, 36, body.length);
    }
}
