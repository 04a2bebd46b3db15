package com.zw.car;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import platform.PlatformStandIn;

/**
 * Plays the ADAS/DMS camera: a client of the terminal's camera port on 127.0.0.1. Frames are
 * 7E | check code | serial(2) vendor(2) peripheral(1) function(1) body | 7E, escaped 7E -> 7D 02 and
 * 7D -> 7D 01; the check code is the low byte of the sum from vendor to the end of the body.
 */
public class TestCamera implements AutoCloseable {

    /** One frame from the terminal, the body unescaped. */
    public static class Frame {
        public int serial, vendor, peripheralId, funcCode;
        public byte[] body;

        @Override
        public String toString() {
            return String.format("0x%02X dev=0x%02X serial=%d body=%s", funcCode, peripheralId, serial, PlatformStandIn.hex(body));
        }
    }

    public final BlockingQueue<Frame> received = new LinkedBlockingQueue<>();
    private final Socket socket;
    private int serial;

    public TestCamera() throws IOException {
        this(8888);
    }

    public TestCamera(int port) throws IOException {
        // The terminal binds its port asynchronously on start: try for a few seconds.
        Socket s = null;
        for (int i = 0; s == null; i++) {
            try {
                s = new Socket("127.0.0.1", port);
            } catch (java.net.ConnectException e) {
                if (i == 50) throw e;
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ie) {
                    throw new IOException(ie);
                }
            }
        }
        socket = s;
        socket.setTcpNoDelay(true);
        Thread t = new Thread(this::readLoop, "test-camera");
        t.setDaemon(true);
        t.start();
    }

    /** Sends one frame, in one write. */
    public void send(int peripheralId, int funcCode, byte[] body) throws IOException {
        write(frame(peripheralId, funcCode, body));
    }

    /** Builds one frame with the next serial number. */
    public synchronized byte[] frame(int peripheralId, int funcCode, byte[] body) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        raw.write(serial >> 8);
        raw.write(serial++);
        raw.write(0);
        raw.write(0);
        raw.write(peripheralId);
        raw.write(funcCode);
        raw.write(body, 0, body.length);
        byte[] r = raw.toByteArray();
        int check = 0;
        for (int i = 2; i < r.length; i++) check += r[i];
        return PlatformStandIn.escape(PlatformStandIn.concat(new byte[]{(byte) check}, r));
    }

    /** Writes bytes as they are, e.g. several frames in one write. */
    public void write(byte[] bytes) throws IOException {
        OutputStream os = socket.getOutputStream();
        os.write(bytes);
        os.flush();
    }

    /** Waits for the next frame with this function code, skipping others; null on timeout. */
    public Frame await(int funcCode, long seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000;
        Frame f;
        while ((f = received.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null) {
            if (f.funcCode == funcCode) return f;
        }
        return null;
    }

    // The byte after the head flag is the check code, escaped like the rest. Two adjacent flags
    // are an empty frame, and the second opens the next.
    private void readLoop() {
        try {
            InputStream in = socket.getInputStream();
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            int b = in.read();
            while (b != -1) {
                if (b != 0x7e) {
                    b = in.read();
                    continue;
                }
                frame.reset();
                while ((b = in.read()) != -1 && b != 0x7e) {
                    frame.write(b == 0x7d ? (in.read() == 0x02 ? 0x7e : 0x7d) : b);
                }
                byte[] d = frame.toByteArray();
                if (d.length == 0) continue;
                b = in.read();
                if (d.length < 7) continue;
                Frame f = new Frame();
                f.serial = (d[1] & 0xff) << 8 | d[2] & 0xff;
                f.vendor = (d[3] & 0xff) << 8 | d[4] & 0xff;
                f.peripheralId = d[5] & 0xff;
                f.funcCode = d[6] & 0xff;
                f.body = java.util.Arrays.copyOfRange(d, 7, d.length);
                received.add(f);
            }
        } catch (IOException e) {
            // link closed
        }
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}
