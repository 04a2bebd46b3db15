/*
 * Tests recorded-video playback on channel 1 over the PlatformStandIn link: the recording-list
 * query 0x9205, the calendar query 0x920F, the playback request 0x9201 and the playback control
 * 0x9202. Recordings are files under FileUtils.getVideoPath. They are written either as empty
 * files with set times or through RecordingExtractor, the Robolectric shadow that hands the app
 * the given H.264 units frame by frame. Streamed frames arrive at a MediaServer whose port goes
 * into the 0x9201 request, and expect checks them one packet at a time. RecordingExtractor.gate,
 * when set, holds frames back until the test releases permits.
 */
package com.zw.car;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static platform.PlatformStandIn.concat;
import static platform.PlatformStandIn.fromHex;
import static platform.PlatformStandIn.hex;

import com.zw.car.constant.MediaStatus;
import com.zw.car.manager.ChannelManager;
import com.zw.car.net.msg.body.video.rtmp.MediaParseHelper;
import com.zw.car.net.utils.FileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.concurrent.Semaphore;
import java.util.function.BooleanSupplier;

import platform.PlatformStandIn;
import platform.PlatformStandIn.Frame;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingExtractor.class)
public class PlaybackVideoTest {

    /**
     * Each starts with the 00 00 00 01 start code; header bytes 0x67 and 0x68 give NAL types 7 and
     * 8 (header & 0x1f), the H.264 SPS and PPS.
     */
    static final byte[] SPS = {0, 0, 0, 1, 0x67, 0x42, 0x00}, PPS = {0, 0, 0, 1, 0x68, (byte) 0xce};

    @Before
    public void noRecordings() {
        // Runs before every test, so lists and calendars see only the files that test creates.
        delete(new File(FileUtils.getVideoPath("")));
    }

    @After
    public void openTheGate() {
        // The field is cleared before the release, so the next test starts without a gate, and the
        // 1000 permits let any thread still waiting move on.
        Semaphore gate = RecordingExtractor.gate;
        RecordingExtractor.gate = null;
        if (gate != null) gate.release(1000);
    }

    private static void delete(File file) {
        // listFiles returns null for a plain file or a missing path, which ends the recursion;
        // children go first because a directory must be empty to be deleted.
        File[] children = file.listFiles();
        if (children != null) for (File child : children) delete(child);
        file.delete();
    }

    /**
     * A start code, a header byte whose low five bits give the NAL type (5 IDR, 1 non-IDR, 6 SEI),
     * and one data byte that tells otherwise equal units apart.
     */
    static byte[] unit(int type, int data) {
        return new byte[]{0, 0, 0, 1, (byte) type, (byte) data};
    }

    static long time(String yyMMddHHmmss) throws Exception {
        return new SimpleDateFormat("yyMMddHHmmss").parse(yyMMddHHmmss).getTime();
    }

    /**
     * The file holds size zero bytes; the list answer takes its length as the size and its
     * modified time as the end.
     */
    static File file(String direct, String name, int size, String modified) throws Exception {
        File file = new File(FileUtils.getVideoPath(direct), name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[size]);
        file.setLastModified(time(modified));
        return file;
    }

    /** 0x9201 for channel 1 from 127.0.0.1:port, audio and video, all streams and storages, normal play. */
    static byte[] playback(int port, String start, String end) {
        // 9 is the byte length of the address text; the port goes high byte first, so 40000
        // becomes 9c 40, and the 1 after the two zeros is the channel.
        return concat(new byte[]{9}, "127.0.0.1".getBytes(),
                new byte[]{(byte) (port >> 8), (byte) port, 0, 0, 1, 0, 0, 0, 0, 0}, fromHex(start + end));
    }

    static MediaParseHelper helper() {
        // The playback state for a channel, keyed by the channel number as text; the tests read
        // null here once playback has stopped.
        return CarApplication.mediaParseHelpers.get("1");
    }

    /** Sends 0x9202 for channel 1 and waits until the playback shows it. */
    static void control(PlatformStandIn platform, int control, int multiple, String time, BooleanSupplier done) throws Exception {
        // Sends channel 1, the control code, the multiple byte and a 6-byte time, then gives the
        // app up to 5000 to reach the state that done checks.
        platform.send(0x9202, concat(new byte[]{1, (byte) control, (byte) multiple}, fromHex(time)));
        assertTrue("0x9202 control " + control, AppHost.waitFor(done, 5000));
    }

    static void expect(MediaServer media, int dataType, long timestamp, byte[]... units) throws Exception {
        // Takes the next packet, waiting up to 3000; data type and timestamp are compared as one
        // string so that a failure shows both.
        MediaServer.Packet p = media.next(3000);
        assertNotNull("no RTP packet", p);
        assertArrayEquals(concat(units), p.body);
        assertEquals(dataType + " " + timestamp, p.dataType + " " + p.timestamp);
    }

    @Test
    public void recordingListGivesTheChannelsRecordingsInTheSpan() throws Exception {
        // Names are the channel digit followed by yyyyMMddHHmmss; the unmarked file after this S
        // file is counted into the same list item.
        file("1", "120240512100000S.mp4", 100, "240512100100");
        file("1", "120240512100100.mp4", 50, "240512100200");
        file("1", "120240512103000S.ts", 30, "240512103100");
        // The expected list leaves out this jpg, the file on the 13th and the channel-2 file.
        file("1", "120240512100500.jpg", 10, "240512100600");
        file("1", "120240513100000S.mp4", 10, "240513100100");
        file("2", "220240512100000S.mp4", 10, "240512100100");
        try (PlatformStandIn platform = AppHost.platform()) {
            platform.send(0x9205, fromHex("01" + "240512000000" + "240512235959" + "0000000000000000" + "000101"));
            Frame list = platform.await(0x1205, 10);
            assertNotNull(list);
            // After the 2-byte serial come the count 2 and the items; the first adds 100 + 50 =
            // 0x96 bytes and ends at 10:02, the second file's modified time, while the second item
            // has 30 = 0x1e bytes.
            assertEquals("00000002"
                    + "01" + "240512100000" + "240512100200" + "0000000000000000" + "000101" + "00000096"
                    + "01" + "240512103000" + "240512103100" + "0000000000000000" + "000101" + "0000001e",
                    hex(Arrays.copyOfRange(list.body, 2, list.body.length)));
        }
    }

    @Test
    public void recordingCalendarMarksTheDaysOfTheMonthWithRecordings() throws Exception {
        file("1", "120240503080000S.mp4", 10, "240503080100");
        file("2", "220240515080000S.ts", 10, "240515080100");
        file("1", "120240615080000S.mp4", 10, "240615080100");
        try (PlatformStandIn platform = AppHost.platform()) {
            // Asks for May 2024.
            platform.send(0x920F, fromHex("002405"));
            Frame calendar = platform.await(0x120F, 10);
            assertNotNull(calendar);
            // 0x4004 sets bits 2 and 14, that is days 3 and 15, with day n at bit n - 1; the June
            // file is left out and the channel-2 file still counts.
            assertEquals("00004004", hex(Arrays.copyOfRange(calendar.body, 2, 6)));
        }
    }

    @Test
    public void playbackListsThenStreamsTheRecordingsFileAfterFile() throws Exception {
        byte[] sei = unit(6, 0xaa), idr = unit(5, 0x11), p1 = unit(1, 0x12), p2 = unit(1, 0x13), idr2 = unit(5, 0x21), p3 = unit(1, 0x22);
        File first = RecordingExtractor.record("1", "120240512100000S.mp4", SPS, PPS, concat(sei, idr), p1, p2);
        File second = RecordingExtractor.record("1", "120240512100100.mp4", SPS, PPS, idr2, p3);
        // Starts at 11:00, after the requested end of 10:30, so it is neither listed nor streamed.
        RecordingExtractor.record("1", "120240512110000S.mp4", SPS, PPS, unit(5, 0x31));
        // Modified times give each file's end, so the two files are listed as one item from 10:00
        // to 10:02.
        first.setLastModified(time("240512100100"));
        second.setLastModified(time("240512100200"));
        try (PlatformStandIn platform = AppHost.platform(); MediaServer media = new MediaServer()) {
            // 0x9201 first answers with a 0x1205 list of what will be played, then streams it.
            platform.send(0x9201, playback(media.port(), "240512100000", "240512103000"));
            Frame list = platform.await(0x1205, 10);
            assertNotNull(list);
            // The size is the sum of both files' real lengths, since record writes actual content.
            assertEquals("00000001" + "01" + "240512100000" + "240512100200" + "0000000000000000" + "000000"
                    + String.format("%08x", first.length() + second.length()), hex(Arrays.copyOfRange(list.body, 2, list.body.length)));

            // Data type 0 carries SPS, PPS, the SEI and the key frame together; P frames follow as
            // type 1, 1000 apart.
            expect(media, 0, 0, SPS, PPS, sei, idr);
            expect(media, 1, 1000, p1);
            expect(media, 1, 2000, p2);
            // The second file begins again at timestamp 0.
            expect(media, 0, 0, SPS, PPS, idr2);
            expect(media, 1, 1000, p3);
            assertNull("the last file ends the stream", media.next(500));
        }
    }

    @Test
    public void playbackSendsAudioInTimeOrderAndTheFrameIntervalStaysOnceTheAudioEnds() throws Exception {
        byte[] idr = unit(5, 0x40), p1 = unit(1, 0x41), p2 = unit(1, 0x42), a0 = unit(0x11, 0x50), a1 = unit(0x11, 0x51);
        // Two audio units are attached to a recording of three video frames.
        RecordingExtractor.audio(RecordingExtractor.record("1", "120240512100000S.mp4", SPS, PPS, idr, p1, p2), a0, a1);
        try (PlatformStandIn platform = AppHost.platform(); MediaServer media = new MediaServer()) {
            platform.send(0x9201, playback(media.port(), "240512100000", "240512103000"));
            expect(media, 0, 0, SPS, PPS, idr);
            // Audio is data type 3 and goes out in timestamp order between video frames: a0 at 0
            // after the key frame, a1 at 1000 after p1.
            expect(media, 3, 0, a0);
            expect(media, 1, 1000, p1);
            expect(media, 3, 1000, a1);
            MediaServer.Packet last = media.next(3000);
            assertArrayEquals(p2, last.body);
            assertEquals("2000 2000 1000", last.timestamp + " " + last.lastIFrameInterval + " " + last.lastFrameInterval);
        }
    }

    @Test
    public void playbackPausesResumesWhereItPausedAndStops() throws Exception {
        byte[] idr = unit(5, 0x10), p1 = unit(1, 0x11), p2 = unit(1, 0x12), idr3 = unit(5, 0x13);
        RecordingExtractor.record("1", "120240512100000S.mp4", SPS, PPS, idr, p1, p2, idr3, unit(1, 0x14));
        RecordingExtractor.record("1", "120240512100100.mp4", SPS, PPS, unit(5, 0x20), unit(1, 0x21));
        // With no permits, frames after the first key frame wait for releases.
        RecordingExtractor.gate = new Semaphore(0);
        try (PlatformStandIn platform = AppHost.platform(); MediaServer media = new MediaServer()) {
            platform.send(0x9201, playback(media.port(), "240512100000", "240512103000"));
            // The first key frame arrives before any permit is released.
            expect(media, 0, 0, SPS, PPS, idr);
            // Two permits let exactly p1 and p2 through.
            RecordingExtractor.gate.release(2);
            expect(media, 1, 1000, p1);
            expect(media, 1, 2000, p2);

            control(platform, 1, 0, "000000000000", () -> helper().getCurrPlayStatus() == MediaStatus.STATUS_PAUSE);
            // A permit is released while paused, yet no packet may come.
            RecordingExtractor.gate.release(1);
            assertNull("nothing is sent while paused", media.next(300));

            control(platform, 0, 0, "000000000000", () -> helper().isPlay());
            // Playback resumes at the next frame, idr3 at 3000, sent with SPS and PPS ahead of it.
            expect(media, 0, 3000, SPS, PPS, idr3);
            // Cleared so that the await finds the 0x1205 answering this query, not the one sent
            // when playback started.
            platform.received.clear();
            platform.send(0x9205, fromHex("01" + "240512000000" + "240512235959" + "0000000000000000" + "000000"));
            assertNotNull("the platform link is not held by the playback", platform.await(0x1205, 5));

            // Stop removes the channel's helper, and the media server sees the stream end.
            control(platform, 2, 0, "000000000000", () -> helper() == null);
            assertSame("stop closes the stream", MediaServer.END, media.next(3000));
        }
    }

    @Test
    public void playbackMatchingNoRecordingClosesItsStreamOnStop() throws Exception {
        // With no helper for channel 1, the request matches no recording.
        CarApplication.mediaParseHelpers.remove("1");
        try (PlatformStandIn platform = AppHost.platform(); MediaServer media = new MediaServer()) {
            platform.send(0x9201, playback(media.port(), "240512100000", "240512103000"));
            // Once connected to the media server the channel is registered as playbackChannel1,
            // and its text ends with the remote address.
            assertTrue(AppHost.waitFor(() -> String.valueOf(ChannelManager.getInstance().get("playbackChannel1"))
                    .endsWith("R:/127.0.0.1:" + media.port() + "]"), 3000));
            control(platform, 2, 0, "000000000000", () -> ChannelManager.getInstance().get("playbackChannel1") == null);
            assertSame("stop closes the stream", MediaServer.END, media.next(3000));
        }
    }

    @Test
    public void playbackFastForwardsPlaysKeyFramesDragsAndRewinds() throws Exception {
        byte[] idr = unit(5, 0x10), p1 = unit(1, 0x11), idr3 = unit(5, 0x13);
        byte[] idr20 = unit(5, 0x20), idr22 = unit(5, 0x22);
        RecordingExtractor.record("1", "120240512100000S.mp4", SPS, PPS, idr, p1, unit(1, 0x12), idr3, unit(1, 0x14), unit(1, 0x15));
        RecordingExtractor.record("1", "120240512100010.mp4", SPS, PPS, idr20, unit(1, 0x21), idr22, unit(1, 0x23));
        RecordingExtractor.gate = new Semaphore(0);
        try (PlatformStandIn platform = AppHost.platform(); MediaServer media = new MediaServer()) {
            platform.send(0x9201, playback(media.port(), "240512100000", "240512103000"));
            expect(media, 0, 0, SPS, PPS, idr);

            // Multiple byte 3 gives playMultiple 4, after which timestamps are divided by 4, so p1
            // comes at 1000 / 4 = 250.
            control(platform, 3, 3, "000000000000", () -> helper().playMultiple == 4);
            RecordingExtractor.gate.release(1);
            expect(media, 1, 1000 / 4, p1);

            control(platform, 6, 0, "000000000000", () -> helper().getCurrPlayStatus() == MediaStatus.STATUS_KEY_FRAME_PLAY);
            // Three permits are released, yet in key-frame play only idr3 arrives next, at 3000 /
            // 4.
            RecordingExtractor.gate.release(3);
            expect(media, 0, 3000 / 4, SPS, PPS, idr3);

            // drag to 10:00:12, 2 s into the second file
            control(platform, 5, 0, "240512100012", () -> helper().getCurrPlayStatus() == MediaStatus.STATUS_PAUSE);
            // The second file starts at 10:00:10, so 10:00:12 lands on idr22, its frame at 2000,
            // which is sent as 2000 / 4 = 500.
            RecordingExtractor.gate.release(1);
            expect(media, 0, 2000 / 4, SPS, PPS, idr22);

            // key-frame rewind at x2, back through the first file to its start
            control(platform, 4, 2, "000000000000", () -> helper().fastBack);
            // Enough permits for the whole rewind; only key frames go out, the newest first within
            // each file, with their timestamps halved.
            RecordingExtractor.gate.release(20);
            expect(media, 0, 2000 / 2, SPS, PPS, idr22);
            expect(media, 0, 0, SPS, PPS, idr20);
            expect(media, 0, 3000 / 2, SPS, PPS, idr3);
            expect(media, 0, 0, SPS, PPS, idr);
            // The rewind ends at the start of the first file, after which nothing more is sent and
            // playback is paused.
            assertNull(media.next(300));
            assertEquals(MediaStatus.STATUS_PAUSE, helper().getCurrPlayStatus());
        }
    }
}
