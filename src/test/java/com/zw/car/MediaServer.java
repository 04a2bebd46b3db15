/*
 * Listens on a free loopback port and accepts one connection at a time on a daemon thread. It
 * parses each JT/T 1078 RTP packet from the stream into a Packet and appends it to a blocking
 * queue that tests drain with next(). A connection that reaches end of stream adds END to the
 * queue; a bad frame header ends the connection without adding END.
 */
package com.zw.car;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** A media server on 127.0.0.1 that reads the terminal's JT/T 1078 RTP stream (TCP, 30 31 63 64 frames). */
public class MediaServer implements AutoCloseable {

    /** One RTP packet; {@link #END} marks a connection the terminal closed. */
    public static class Packet {
        public int pt, seq, channel, dataType, subFlag, lastIFrameInterval, lastFrameInterval;
        public boolean marker;
        public String sim;
        public long timestamp;
        public byte[] body;
    }

    /**
     * A sentinel with all fields unset, compared by identity.
     */
    public static final Packet END = new Packet();
    public final BlockingQueue<Packet> packets = new LinkedBlockingQueue<>();
    public volatile int connections;
    private final ServerSocket server;

    public MediaServer() throws IOException {
        // Port 0 lets the system pick a free port; port() reports it.
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket s = server.accept()) {
                    // Counted before any packet is read, so a test can see a connection that sends
                    // nothing.
                    connections++;
                    read(new DataInputStream(s.getInputStream()));
                } catch (IOException e) {
                    // closed
                }
            }
        }, "media-server");
        t.setDaemon(true);
        t.start();
    }

    public int port() {
        return server.getLocalPort();
    }

    private void read(DataInputStream in) throws IOException {
        try {
            while (true) {
                // Each packet starts with the 4-byte frame mark and then the byte 0x81; anything
                // else throws, and the accept loop closes the socket.
                if (in.readInt() != 0x30316364 || in.readUnsignedByte() != 0x81) throw new IOException("bad frame head");
                Packet p = new Packet();
                int b = in.readUnsignedByte();
                p.marker = (b & 0x80) != 0;
                p.pt = b & 0x7f;
                p.seq = in.readUnsignedShort();
                byte[] sim = new byte[6];
                in.readFully(sim);
                p.sim = platform.PlatformStandIn.hex(sim);
                p.channel = in.readUnsignedByte();
                b = in.readUnsignedByte();
                // The upper nibble is the data type. Type 4 has no timestamp, and only types 0 to
                // 2 carry the two frame-interval WORDs.
                p.dataType = b >> 4;
                p.subFlag = b & 0x0f;
                if (p.dataType != 4) p.timestamp = in.readLong();
                if (p.dataType <= 2) {
                    p.lastIFrameInterval = in.readUnsignedShort();
                    p.lastFrameInterval = in.readUnsignedShort();
                }
                // A WORD length, then that many body bytes.
                p.body = new byte[in.readUnsignedShort()];
                in.readFully(p.body);
                packets.add(p);
            }
        } catch (EOFException e) {
            // End of stream at any read, even partway through a packet, queues END.
            packets.add(END);
        }
    }

    /** The next packet (or END), null when none comes within the time. */
    public Packet next(long millis) throws InterruptedException {
        return packets.poll(millis, TimeUnit.MILLISECONDS);
    }

    @Override
    public void close() throws IOException {
        server.close();
    }
}
