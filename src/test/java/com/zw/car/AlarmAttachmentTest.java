/*
 * These tests drive alarm attachments end to end. upload() makes the camera raise an FCW alarm,
 * the platform sends 0x9208 naming AnnexServer, and the camera answers both 0x50 media requests
 * with 0x51 packets. AnnexServer then records the frames and file data the terminal uploads. The
 * tests check the file list and contents, the resending of pieces the server reports missing, and
 * the reconnection to a server that was not listening at first. AnnexServer fills its lists and
 * maps on its accept thread while the test thread reads them, so they are synchronized or
 * concurrent.
 */
package com.zw.car;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static platform.PlatformStandIn.concat;
import static platform.PlatformStandIn.fromHex;
import static platform.PlatformStandIn.hex;

import com.zw.car.manager.ChannelManager;
import com.zw.car.net.msg.body.annexupload.AnnexHelper;

import io.netty.channel.Channel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import platform.PlatformStandIn;
import platform.PlatformStandIn.Frame;

/**
 * Alarm attachments: on 0x9208 the terminal fetches the alarm's media from the camera (0x50/0x51)
 * and uploads them to the attachment server named in 0x9208 (0x1210, per file 0x1211, the data
 * stream and 0x1212; the server answers 0x8001 and 0x9212). The test plays platform, camera and
 * attachment server; the server's port is ephemeral, so it is above 32767 here.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmAttachmentTest {

    /**
     * This phone number is expected in front of the alarm flag, in the file names and in the
     * 0x1210 body.
     */
    private static final String PHONE = "00000000013800000000";
    private static final byte[] PLATFORM_ALARM_NO = "platform-alarm-number-0123456789".getBytes();
    /**
     * Fixed seeds give the same bytes every run. 5000 is 0x1388 and 70000 is 0x11170, the sizes
     * expected in 0x1210 and 0x1211.
     */
    private static final byte[] PICTURE = media(5000, 1);
    private static final byte[] VIDEO = media(70000, 2);

    private static byte[] media(int size, long seed) {
        byte[] b = new byte[size];
        new Random(seed).nextBytes(b);
        return b;
    }

    /** ADAS forward collision at this time, with a picture (id 0x11) and a video (id 0x12). */
    private static byte[] fcw(String time) {
        // The time is spliced into the same FCW layout AdasLinkTest uses. It has media 0x11 (type
        // 0) and 0x12 (type 2).
        return fromHex(("00000001 00 01 01 3C 14 00 00 00 3E 001E 01DC8830 073D7C30" + time + "0401"
                + " 02 0000000011 0200000012").replace(" ", ""));
    }

    /** Media packets (0x51) of up to 4096 bytes. */
    private static byte[] packets(TestCamera camera, int type, int id, byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // This is the ceiling of the size over 4096. The picture needs (5000 + 4095) / 4096 = 2
        // packets and the video 18. The last packet is short, for example 904 bytes for the
        // picture.
        int total = (data.length + 4095) / 4096;
        for (int no = 0; no < total; no++) {
            byte[] part = Arrays.copyOfRange(data, no * 4096, Math.min(data.length, no * 4096 + 4096));
            // The body is the type byte, then the id DWORD, the total WORD and the packet number
            // WORD, then the data.
            byte[] f = camera.frame(0x64, 0x51, concat(new byte[]{(byte) type}, ByteBuffer.allocate(8)
                    .putInt(id).putShort((short) total).putShort((short) no).array(), part));
            out.write(f, 0, f.length);
        }
        return out.toByteArray();
    }

    /**
     * The camera raises an FCW alarm with two media, the platform asks for its attachments, the
     * camera answers both 0x50 requests with their 0x51 packets back to back. Returns the 0x9208
     * alarm flag (terminal, flag 1, time, 2 media, number 1).
     */
    private static String upload(PlatformStandIn platform, TestCamera camera, int port, String time)
            throws Exception {
        // The collision switch must be on or the FCW would be filtered.
        CarApplication.adasInfo.setCollisionSwitch(1);
        camera.send(0x64, 0x36, fcw(time));
        assertTrue(AppHost.waitFor(() -> AnnexHelper.get().getMediasById(time + 1) != null, 3000));
        // The flag is built from PHONE, flag 0001, the time, media count 02, number 01 and
        // reserved 00.
        String flag = PHONE + "0001" + time + "020100";
        int sn = platform.send(0x9208, concat(new byte[]{9}, "127.0.0.1".getBytes(),
                ByteBuffer.allocate(4).putShort((short) port).array(), fromHex(flag), PLATFORM_ALARM_NO, new byte[16]));
        Frame ack = platform.await(0x0001, 5);
        // The general reply carries the 0x9208 serial, message id 9208 and result 00.
        assertEquals(String.format("%04x920800", sn), hex(ack.body));

        // The media are requested in listing order, each by type byte and id.
        TestCamera.Frame picture = camera.await(0x50, 5);
        TestCamera.Frame video = camera.await(0x50, 5);
        assertEquals(0x64, picture.peripheralId);
        assertEquals("0000000011", PlatformStandIn.hex(picture.body));
        assertEquals("0200000012", PlatformStandIn.hex(video.body));
        // Both files' packets go in one write, so the terminal must split them itself.
        camera.write(concat(packets(camera, 0, 0x11, PICTURE), packets(camera, 2, 0x12, VIDEO)));
        return flag;
    }

    @Test
    public void alarmMediaGoFromCameraToAttachmentServer() throws Exception {
        String time = "240102030405";
        // The name is PHONE, flag, time and media count, which is 20 + 4 + 12 + 2 = 38 characters.
        // With "00.JPG" it becomes 44, which is 0x2c.
        String name = PHONE + "0001" + time + "02";
        try (PlatformStandIn platform = AppHost.platform(); TestCamera camera = new TestCamera();
             AnnexServer server = new AnnexServer()) {
            String flag = upload(platform, camera, server.port(), time);
            // The first ack is for picture packet 0 of 2, with result 0.
            TestCamera.Frame ack = camera.await(0x51, 5);
            assertEquals("each packet acked: type, id, total, number, result", "00" + "00000011" + "0002" + "0000" + "00",
                    PlatformStandIn.hex(ack.body));

            // This waits until the server has received two 0x1212 frames.
            assertTrue("both files complete", AppHost.waitFor(() -> server.complete.size() == 2, 10000));
            Frame list = server.await(0x1210);
            // The 0x1210 body has the phone, flag and alarm number, then 00, count 02, and per
            // file a name length, name and size DWORD.
            assertEquals(PHONE + flag + hex(PLATFORM_ALARM_NO) + "00" + "02"
                    + "2c" + hex((name + "00.JPG").getBytes()) + "00001388"
                    + "2c" + hex((name + "01.mp4").getBytes()) + "00011170", hex(list.body));
            // Each 0x1211 repeats the name and size with the media type between them (00 picture,
            // 02 video). The video's 0x1212 carries the same fields.
            assertEquals("2c" + hex((name + "00.JPG").getBytes()) + "00" + "00001388", hex(server.await(0x1211).body));
            assertEquals("2c" + hex((name + "01.mp4").getBytes()) + "02" + "00011170", hex(server.await(0x1211).body));
            assertEquals("2c" + hex((name + "01.mp4").getBytes()) + "02" + "00011170", hex(server.complete.get(1).body));
            assertArrayEquals(PICTURE, server.files.get(name + "00.JPG"));
            assertArrayEquals(VIDEO, server.files.get(name + "01.mp4"));
            // The 70000-byte video arrives as 65536 + 4464, so no data frame holds more than 65536
            // bytes here.
            assertEquals("each chunk at its start", Arrays.asList(name + "00.JPG@0+5000",
                    name + "01.mp4@0+65536", name + "01.mp4@65536+4464"), server.chunks);
            // 0x9212 with result 0 ends the alarm's upload
            assertTrue(AppHost.waitFor(() -> AnnexHelper.get().getMediasById(time + 1).isEmpty(), 3000));
        }
    }

    @Test
    public void missingPiecesAskedByTheServerAreSentAgain() throws Exception {
        String time = "240102030407";
        String name = PHONE + "0001" + time + "02";
        try (PlatformStandIn platform = AppHost.platform(); TestCamera camera = new TestCamera();
             AnnexServer server = new AnnexServer()) {
            // Offsets are per file, so the picture loses 100 to 299 and the video also loses 66000
            // to 66099 on the first pass.
            server.lose = new int[][]{{100, 300}, {66000, 66100}};
            upload(platform, camera, server.port(), time);
            // Six chunks means three original sends plus one resend for each missing range.
            assertTrue("both files whole", AppHost.waitFor(() -> server.chunks.size() == 6, 10000));
            // in any order: the resent pieces may cross the other file's data
            assertEquals(new HashSet<>(Arrays.asList(name + "00.JPG@0+5000", name + "01.mp4@0+65536", name + "01.mp4@65536+4464",
                    name + "00.JPG@100+200", name + "01.mp4@100+200", name + "01.mp4@66000+100")), new HashSet<>(server.chunks));
            assertArrayEquals(PICTURE, server.files.get(name + "00.JPG"));
            assertArrayEquals(VIDEO, server.files.get(name + "01.mp4"));
        }
    }

    @Test
    public void refusedAttachmentServerIsTriedAgainAndItsClosedLinkLetGo() throws Exception {
        int port;
        // Binding port 0 yields a free port. Closing at once leaves nothing listening there when
        // the terminal first connects.
        try (ServerSocket free = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            port = free.getLocalPort();
        }
        try (PlatformStandIn platform = AppHost.platform(); TestCamera camera = new TestCamera()) {
            // nothing listens yet: the media are still fetched
            upload(platform, camera, port, "240102030409");
            // The server opens on that same port later, so only a retried link can reach it.
            try (AnnexServer server = new AnnexServer(port)) {
                assertTrue("linked again within the retry's 10 s", AppHost.waitFor(() -> {
                    Channel annex = ChannelManager.getInstance().get("annexChannelKey");
                    return annex != null && annex.isActive();
                }, 15000));
            }
            // Once the server closes the link, ChannelManager must drop "annexChannelKey".
            assertTrue("the closed link is let go", AppHost.waitFor(
                    () -> !ChannelManager.getInstance().containsKey("annexChannelKey"), 3000));
        }
    }

    /**
     * Attachment server on 127.0.0.1: reads JT808 frames and the file data frames (30 31 63 64,
     * name BYTE[50], offset DWORD, length DWORD, data), answers 0x1210/0x1211 with 0x8001 and 0x1212
     * with 0x9212, which lists the pieces still missing. Pieces in {@code lose} are dropped on a
     * file's first transfer.
     */
    static class AnnexServer implements AutoCloseable {
        /**
         * The queue holds every JT808 frame received, in arrival order.
         */
        final BlockingQueue<Frame> received = new LinkedBlockingQueue<>();
        /**
         * This list holds each 0x1212 frame, which the test counts to see both files finish.
         */
        final List<Frame> complete = Collections.synchronizedList(new ArrayList<>());
        /**
         * Each data frame is recorded as name@offset+length, including resent pieces.
         */
        final List<String> chunks = Collections.synchronizedList(new ArrayList<>());
        final Map<String, byte[]> files = new ConcurrentHashMap<>();
        /**
         * There is one flag per byte of each file, set when the byte is stored. 0x1212 reads these
         * to list the gaps.
         */
        private final Map<String, boolean[]> got = new ConcurrentHashMap<>();
        /**
         * These are names already answered with 0x9212. From then on none of their bytes are
         * dropped.
         */
        private final Set<String> asked = new HashSet<>();
        /**
         * The test sets the half-open byte ranges before upload. volatile makes the new value
         * visible to the server thread.
         */
        volatile int[][] lose = {};
        private final ServerSocket server;
        private volatile Socket link;
        private OutputStream out;
        private int serial;

        AnnexServer() throws IOException {
            this(0);
        }

        AnnexServer(int port) throws IOException {
            // This listens on loopback only, and port 0 picks an ephemeral port.
            server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
            Thread t = new Thread(() -> {
                // Links are served one at a time. A closed link ends read() with an IOException,
                // and the loop waits for the next link until the server socket closes.
                while (!server.isClosed()) {
                    try (Socket s = server.accept()) {
                        link = s;
                        out = s.getOutputStream();
                        read(new DataInputStream(s.getInputStream()));
                    } catch (IOException e) {
                        // link closed
                    }
                }
            }, "annex-server");
            // Daemon status stops a blocked accept from keeping the JVM alive.
            t.setDaemon(true);
            t.start();
        }

        int port() {
            return server.getLocalPort();
        }

        Frame await(int msgId) throws InterruptedException {
            Frame f;
            // Frames of other ids taken from the queue on the way are dropped, so calls must
            // follow arrival order. The method returns null after 5 s with no frame.
            while ((f = received.poll(5, TimeUnit.SECONDS)) != null) {
                if (f.msgId == msgId) return f;
            }
            return null;
        }

        private void read(DataInputStream in) throws IOException {
            while (true) {
                // A leading 0x7e starts a JT808 frame. Any other byte is the first of the 30 31 63
                // 64 data frame head.
                int b = in.readUnsignedByte();
                if (b == 0x7e) {
                    ByteArrayOutputStream f = new ByteArrayOutputStream();
                    while ((b = in.readUnsignedByte()) != 0x7e) f.write(b);
                    onFrame(PlatformStandIn.decode(PlatformStandIn.unescape(f.toByteArray())));
                } else {
                    // The 53 bytes are the three remaining head bytes plus the 50-byte name.
                    byte[] head = new byte[53];
                    in.readFully(head);
                    assertEquals("data frame head", "30316364", hex(new byte[]{(byte) b, head[0], head[1], head[2]}));
                    // The name is GBK padded with NULs, which are stripped so it matches the
                    // 0x1211 name.
                    String name = new String(head, 3, 50, "GBK").replace("\0", "");
                    int offset = in.readInt();
                    byte[] data = new byte[in.readInt()];
                    in.readFully(data);
                    chunks.add(name + "@" + offset + "+" + data.length);
                    for (int i = 0; i < data.length; i++) {
                        // The file's arrays exist only after its 0x1211. On the first pass, bytes
                        // in lost ranges are skipped and their got flags stay false.
                        if (asked.contains(name) || !lost(offset + i)) {
                            files.get(name)[offset + i] = data[i];
                            got.get(name)[offset + i] = true;
                        }
                    }
                }
            }
        }

        private boolean lost(int pos) {
            // A range covers r[0] up to but not including r[1].
            for (int[] r : lose) if (pos >= r[0] && pos < r[1]) return true;
            return false;
        }

        private void onFrame(Frame f) throws IOException {
            // Each frame is queued before it is answered, so the test sees it even if the reply
            // fails.
            received.add(f);
            ByteBuffer body = ByteBuffer.wrap(f.body);
            if (f.msgId == 0x1210 || f.msgId == 0x1211) {
                if (f.msgId == 0x1211) {
                    // The name length is in byte 0 and the size is the body's last four bytes.
                    String name = new String(f.body, 1, f.body[0], "GBK");
                    int size = body.getInt(f.body.length - 4);
                    files.put(name, new byte[size]);
                    got.put(name, new boolean[size]);
                }
                // The 0x8001 body is the frame's serial, its message id and result 0.
                send(0x8001, concat(ByteBuffer.allocate(4).putShort((short) f.serial).putShort((short) f.msgId).array(), new byte[1]));
            } else if (f.msgId == 0x1212) {
                complete.add(f);
                String name = new String(f.body, 1, f.body[0], "GBK");
                ByteArrayOutputStream missing = new ByteArrayOutputStream();
                boolean[] have = got.get(name);
                int count = 0;
                // This collects runs of unset flags. For example, bytes 100 to 299 missing gives
                // one entry at offset 100 with length 200. The inner loop leaves i on a set byte,
                // which the outer i++ passes over.
                for (int i = 0; i < have.length; i++) {
                    if (have[i]) continue;
                    int from = i;
                    while (i < have.length && !have[i]) i++;
                    missing.write(ByteBuffer.allocate(8).putInt(from).putInt(i - from).array(), 0, 8);
                    count++;
                }
                // The name is marked before replying, so data resent in answer to this reply is
                // always stored.
                asked.add(name);
                // The reply echoes the name length, name and type byte, then 1 if anything is
                // missing, the count and the offset/length pairs.
                send(0x9212, concat(Arrays.copyOf(f.body, 1 + f.body[0] + 1),
                        new byte[]{(byte) (count > 0 ? 1 : 0), (byte) count}, missing.toByteArray()));
            }
        }

        private void send(int msgId, byte[] body) throws IOException {
            // The header is message id, properties 0x4000 plus body length, version byte 1, a
            // 10-byte zero phone and the serial. The check byte XORs all of these with the body
            // before escaping.
            byte[] raw = concat(ByteBuffer.allocate(5).putShort((short) msgId).putShort((short) (0x4000 | body.length))
                    .put((byte) 1).array(), new byte[10], ByteBuffer.allocate(2).putShort((short) serial++).array(), body);
            byte check = 0;
            for (byte x : raw) check ^= x;
            out.write(PlatformStandIn.escape(concat(raw, new byte[]{check})));
            out.flush();
        }

        @Override
        public void close() throws IOException {
            // The server socket closes first so the accept loop stops instead of waiting for
            // another link.
            server.close();
            if (link != null) link.close();
        }
    }
}
