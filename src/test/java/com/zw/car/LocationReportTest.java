/*
 * Robolectric tests for the terminal's position reports, run against a local platform opened with
 * AppHost.platform(). Each test sets DeviceStatus values or terminal parameters, opens the link,
 * and drives the terminal by feeding GPS fixes through the shadow LocationManager with fix(). It
 * then reads the 0x0200, 0x0201 or 0x0704 frames the platform receives and checks fields at fixed
 * byte offsets: alarm word 0, latitude 8, altitude 16, speed 18, heading 20 and BCD time 22. Most
 * tests first call quietTimedReports so that timed reports do not mix with the reports under test.
 * DeviceStatus.INSTANCE and the GpsHelper alarm flags are shared across tests, so @Before resets
 * the flags and the heading.
 */
package com.zw.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static platform.PlatformStandIn.fromHex;
import static platform.PlatformStandIn.hex;
import static platform.PlatformStandIn.u16;

import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.zw.car.config.DeviceStatus;
import com.zw.car.net.client.NettyClient;
import com.zw.car.net.msg.body.gps.GpsHelper;
import com.zw.car.net.utils.DbManager;
import com.zw.car.net.utils.GpsScheduled;
import com.zw.car.net.utils.GpsUtil;
import com.zw.car.net.utils.StorageUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import platform.PlatformStandIn;
import platform.PlatformStandIn.Frame;

/** Position reports on the platform link: timed, from the GPS provider, roll call, tracking, blind area, re-send. */
@RunWith(RobolectricTestRunner.class)
public class LocationReportTest {

    /**
     * Start time of the injected fixes in epoch milliseconds; each fix() adds 1000, so successive
     * fixes are exactly one second apart.
     */
    private long fixTime = 1_700_000_000_000L;

    @Before
    public void resetSharedState() {
        // The speech engine speaks Chinese; the alarm flags and heading are process-wide.
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINA);
        // Clears every alarm bit, so a bit set by an earlier test (the roll-call test sets bit 1)
        // cannot leak into the next test's alarm word.
        for (int bit = 0; bit < 32; bit++) GpsHelper.get().setAlarmValue(bit, 0);
        DeviceStatus.INSTANCE.setAngle(0);
    }

    @Test
    public void timedReportsFollowAuthAtTheSetIntervalAndStopWithTheLink() throws Exception {
        // Set before the link opens, so the first report after authentication already carries
        // these values.
        DeviceStatus d = DeviceStatus.INSTANCE;
        d.setGpsEnabled(true);
        d.setLatitude(31230416L);
        d.setLongitude(121473701L);
        d.setAltitude(12);
        d.setSpeed(360);
        d.setAngle(90);
        d.setTime("240102030405");
        d.setSatellites(7);
        StorageUtil.storeFloat("mileage", 12345f);
        try (PlatformStandIn platform = AppHost.platform()) {
            Frame first = platform.await(0x0200, 5);
            assertNotNull("0x0200 once authenticated", first);
            // Expected body: alarm and status words, latitude and longitude as 8 hex digits each;
            // altitude, speed and heading as 4 hex digits each; then the BCD time and the
            // additional items. Speed 360 and heading 90 pass through unchanged.
            assertEquals(String.format("%08x%08x%08x%08x%04x%04x%04x%s%s%s", GpsHelper.get().getAlarmValue(),
                    0x40003, 31230416, 121473701, 12, 360, 90, "240102030405", "01040000007b", "310107"), hex(first.body));

            // Parameter 0x0029 sets the timed-report interval, here one second. The first await
            // may catch a report scheduled before the change, so only the gap to the following
            // report is timed.
            setParam(platform, 0x0029, 1);
            assertNotNull(platform.await(0x0200, 3));
            long start = System.currentTimeMillis();
            assertNotNull("a report every second", platform.await(0x0200, 3));
            // 700 ms rather than 1000 leaves room for scheduling jitter while still rejecting
            // back-to-back reports.
            assertTrue(System.currentTimeMillis() - start >= 700);
        }
        // Closing the platform drops the link, and the scheduler must stop; waitFor polls for up
        // to 5 s.
        assertTrue("reports stop with the link", AppHost.waitFor(() -> !GpsScheduled.getInstance().isStart(), 5000));
    }

    @Test
    public void gpsFixUpdatesThePositionAndATurnSendsACornerReport() throws Exception {
        // Latitude is stored as degrees times 10^6, so 31.0001 becomes 31000100. A speed of 10 m/s
        // is 36 km/h, which the report body carries as 360.
        try (PlatformStandIn platform = AppHost.platform()) {
            quietTimedReports(platform);
            gpsOn();
            fix(31.0, 121.0, 10f, 0f);
            fix(31.0001, 121.0, 10f, 0f);
            assertEquals(31000100L, (long) DeviceStatus.INSTANCE.getLatitude());
            // The same bearing as the previous fix must not trigger a report within one second.
            assertNull("no report while going straight", platform.await(0x0200, 1));

            // A 90-degree turn produces the corner report, which carries this fix's position,
            // speed and heading.
            fix(31.0002, 121.0, 10f, 90f);
            Frame corner = platform.await(0x0200, 3);
            assertNotNull("corner report", corner);
            assertEquals(31000200, u32(corner.body, 8));
            assertEquals(360, u16(corner.body, 18));
            assertEquals(90, u16(corner.body, 20));
            // Hex characters 44 to 56 are body bytes 22 to 27, the BCD time, which must equal this
            // fix's time in the local time zone.
            assertEquals(new SimpleDateFormat("yyMMddHHmmss", Locale.getDefault()).format(fixTime), hex(corner.body).substring(44, 56));
        }
    }

    @Test
    public void overspeedAndFatigueSetTheirAlarmBitsReportAndSpeak() throws Exception {
        // Fatigue limits small enough that the eight one-second fixes below cross both the warning
        // and the alarm.
        CarApplication.params.setContinuousDriveTime(4);
        CarApplication.params.setFatigueWarnDValue(2);
        try (PlatformStandIn platform = AppHost.platform()) {
            quietTimedReports(platform);
            gpsOn();
            // Each fix moves 0.0003 degrees north. 36.2 m/s times 3.6 gives about 130.3 km/h.
            for (int i = 0; i <= 7; i++) fix(31.0 + i * 0.0003, 121.0, 36.2f, 0f); // 130 km/h, 120 allowed
            Set<Integer> alarms = new HashSet<>();
            Frame f;
            while ((f = platform.await(0x0200, 2)) != null) alarms.add(u32(f.body, 0));
            assertTrue(alarms.toString(), alarms.stream().anyMatch(a -> (a & 1 << 13) != 0)); // overspeed warning
            // A report must show the overspeed alarm with the warning bit cleared, so the warning
            // is replaced by the alarm rather than joined with it.
            assertTrue(alarms.toString(), alarms.stream().anyMatch(a -> (a & 1 << 1) != 0 && (a & 1 << 13) == 0)); // overspeed
            assertTrue(alarms.toString(), alarms.stream().anyMatch(a -> (a & 1 << 14) != 0)); // fatigue warning
            assertTrue(alarms.toString(), alarms.stream().anyMatch(a -> (a & 1 << 2) != 0)); // fatigue
            List<String> spoken = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList();
            assertTrue(spoken.toString(), spoken.contains("您即将超速") && spoken.contains("您已超速，请减速行驶")
                    && spoken.contains("您即将超过预设连续驾驶累积疲劳值时间，请停车休息")
                    && spoken.contains("您已超过预设连续驾驶累积疲劳值时间，请停车休息"));

            fix(31.0022, 121.0, 10f, 0f); // 36 km/h: the alarm ends
            // 33.2 m/s times 3.6 gives 119.52 km/h, just under the 120 limit. This is back in the
            // warning band, so the warning must be raised again after the alarm ended.
            fix(31.0025, 121.0, 33.2f, 0f); // 119.5 km/h: near the limit again
            alarms.clear();
            while ((f = platform.await(0x0200, 2)) != null) alarms.add(u32(f.body, 0));
            assertTrue("warned again: " + alarms, alarms.stream().anyMatch(a -> (a & 1 << 13) != 0));
        }
    }

    @Test
    public void dayLimitAlarmEndsAtAStopAndIsSetAgainWhenDrivingOn() throws Exception {
        // Daily total driving limit; eleven fixes one second apart add up to ten seconds of
        // driving.
        CarApplication.params.setGrandTotalTime(10);
        try (PlatformStandIn platform = AppHost.platform()) {
            quietTimedReports(platform);
            gpsOn();
            double latitude = 31.0;
            // The pre-increment makes the first fix 31.0001, and every fix moves north at 10 m/s.
            for (int i = 0; i <= 10; i++) fix(latitude += 0.0001, 121.0, 10f, 0f); // ten seconds of driving
            assertEquals("day limit reached", 1 << 18, dayLimitBit(platform.await(0x0200, 3)));
            // Speed 0 at the same position counts as a stop; the day-limit bit must clear in the
            // report that follows.
            fix(latitude, 121.0, 0f, 0f); // a stop
            assertEquals("ended at the stop", 0, dayLimitBit(platform.await(0x0200, 3)));
            fix(latitude + 0.0001, 121.0, 10f, 0f); // drives on, the day total still over its limit
            assertEquals("set again", 1 << 18, dayLimitBit(platform.await(0x0200, 3)));
        }
    }

    /**
     * Returns either 0 or 1 << 18. The null check comes first, so a missing report fails with a
     * message rather than a NullPointerException.
     */
    private static int dayLimitBit(Frame report) {
        assertNotNull("0x0200", report);
        return u32(report.body, 0) & 1 << 18;
    }

    @Test
    public void rollCallAnswersWithTheCurrentPosition() throws Exception {
        // Set before the link opens. Alarm bit 1 gives an alarm word of 2 in the answer.
        DeviceStatus.INSTANCE.setLatitude(31000500L);
        DeviceStatus.INSTANCE.setAltitude(12);
        GpsHelper.get().setAlarmValue(1, 1);
        try (PlatformStandIn platform = AppHost.platform()) {
            int serial = platform.send(0x8201, new byte[0]);
            Frame answer = platform.await(0x0201, 5);
            assertNotNull(answer);
            // The 0x0201 body starts with the serial of the 0x8201 request. The position block
            // follows, so every offset shifts by 2: alarm at 2, latitude at 10, altitude at 18.
            assertEquals(serial, u16(answer.body, 0));
            assertEquals(2, u32(answer.body, 2));
            assertEquals(31000500, u32(answer.body, 10));
            assertEquals(12, u16(answer.body, 18));
        }
    }

    @Test
    public void trackingReportsEveryIntervalSecondsForItsTermAndIntervalZeroStopsIt() throws Exception {
        try (PlatformStandIn platform = AppHost.platform()) {
            quietTimedReports(platform);
            // The 0x8202 body is an interval WORD and a term DWORD: here a 1 s interval for a 1 s
            // term.
            assertAck(platform, platform.send(0x8202, fromHex("0001" + "00000001")), 0x8202);
            assertNotNull(platform.await(0x0200, 2));
            long start = System.currentTimeMillis();
            assertNotNull(platform.await(0x0200, 3));
            assertTrue(System.currentTimeMillis() - start >= 700);
            // With the term over, no further report may arrive.
            assertNull("the term of 1 s is over", platform.await(0x0200, 2));

            // A 60 s term (0x3c); the next command, with interval 0, must end it early.
            assertAck(platform, platform.send(0x8202, fromHex("0001" + "0000003c")), 0x8202);
            assertNotNull(platform.await(0x0200, 2));
            assertAck(platform, platform.send(0x8202, fromHex("0000" + "00000000")), 0x8202);
            assertNull("interval 0 stops tracking", platform.await(0x0200, 2));
        }
    }

    @Test
    public void reportsMadeWhileTheLinkIsDownAreSentAsBlindAreaDataAfterAuthAndAgainOnARequest() throws Exception {
        // Empties the stored GPS table off the test thread, so rows from other runs do not change
        // the batch count.
        CompletableFuture.runAsync(() -> DbManager.getGpsDao().deleteAll()).join();
        int port;
        try (PlatformStandIn platform = AppHost.platform()) {
            // The port is kept so a second platform can listen where the terminal reconnects.
            port = platform.port();
            gpsOn();
            fix(31.0, 121.0, 10f, 0f);
        }
        assertTrue(AppHost.waitFor(() -> !NettyClient.INSTANCE.isConnected(), 5000));
        fix(31.0001, 121.0, 10f, 90f); // corner reports with no link
        fix(31.0002, 121.0, 10f, 180f);
        // Both corner reports made while the link was down must be stored as rows before
        // reconnecting.
        assertTrue(AppHost.waitFor(() -> storedRows() == 2, 5000));

        try (PlatformStandIn again = new PlatformStandIn(port)) { // the terminal retries every 10 s
            List<Frame> batches = new ArrayList<>();
            // Waits up to 20 s per batch because the terminal retries the connection every 10 s;
            // at most two batches are taken.
            for (Frame f; batches.size() < 2 && (f = again.await(0x0704, 20)) != null; ) batches.add(f);
            assertEquals(2, batches.size());
            for (Frame batch : batches) {
                // A 0x0704 body starts with a count WORD of 1, a type byte of 1 and the record
                // length WORD. The position block therefore starts at byte 5 and every offset
                // shifts by 5.
                assertEquals("one record of type 1 (blind area), its length", String.format("000101%04x", batch.body.length - 5),
                        hex(batch.body).substring(0, 10));
            }
            assertEquals(31000100, u32(batches.get(0).body, 5 + 8));
            assertEquals(90, u16(batches.get(0).body, 5 + 20));
            assertEquals(31000200, u32(batches.get(1).body, 5 + 8));
            assertTrue("each its own serial", batches.get(0).serial != batches.get(1).serial);

            // the platform asks again for package 1 of the first
            again.send(0x8003, fromHex(String.format("%04x0001" + "0001", batches.get(0).serial)));
            Frame resent = again.await(0x0704, 5);
            assertNotNull("re-sent", resent);
            assertEquals(hex(batches.get(0).body), hex(resent.body));
            assertNull("only the one named", again.await(0x0704, 1));
            again.send(0x8003, fromHex(String.format("%04x0001" + "0002", batches.get(0).serial)));
            // A single-package batch has no package 2, so the request must produce nothing.
            assertNull("it has no package 2", again.await(0x0704, 1));
        } finally {
            CompletableFuture.runAsync(() -> DbManager.getGpsDao().deleteAll()).join();
        }
    }

    private static int storedRows() {
        // Runs the DAO's checkNull off the test thread and joins. Its int result is compared with
        // a row count in the blind-area test.
        return CompletableFuture.supplyAsync(() -> DbManager.getGpsDao().checkNull()).join();
    }

    static int u32(byte[] b, int pos) {
        // Two big-endian WORDs joined: 0x01D9 and 0x0624 give 0x01D90624, which is 31000100.
        // Values with the top bit set come out negative, which the bit-mask checks tolerate.
        return u16(b, pos) << 16 | u16(b, pos + 2);
    }

    static void assertAck(PlatformStandIn platform, int serial, int msgId) throws Exception {
        Frame ack = platform.await(0x0001, 5);
        assertNotNull("0x0001 for " + Integer.toHexString(msgId), ack);
        // A general 0x0001 reply body is the request serial, the request's message id and a result
        // byte of 00.
        assertEquals(String.format("%04x%04x00", serial, msgId), hex(ack.body));
    }

    /** Sets one DWORD terminal parameter through 0x8103. */
    static void setParam(PlatformStandIn platform, int id, int value) throws Exception {
        // The 0x8103 body is a parameter count of 01, the parameter id DWORD, a length byte of 04
        // and the value DWORD.
        assertAck(platform, platform.send(0x8103, fromHex(String.format("01%08x04%08x", id, value))), 0x8103);
    }

    /** A long timed-report interval, so the reports a test counts come from what it drives. */
    private static void quietTimedReports(PlatformStandIn platform) throws Exception {
        // A one-hour interval keeps timed reports out of every test's time window.
        setParam(platform, 0x0029, 3600);
        // The condition is never true, so this waits the full 300 ms. The clear then drops the ack
        // and any report already queued.
        AppHost.waitFor(() -> false, 300);
        platform.received.clear();
    }

    /** The gps provider on, with the satellites GpsStatusListener counts on a device (SDK 35 has no GpsStatus). */
    private static void gpsOn() {
        ShadowLocationManager locationManager = shadowOf(GpsUtil.getLocationManager());
        // Turning the provider off before turning it on makes the enable change fire even if it
        // was already on.
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Runs the queued main-looper work, so listeners registered on the provider see the
        // change.
        shadowOf(Looper.getMainLooper()).idle();
        DeviceStatus.INSTANCE.setSatellites(8);
    }

    private void fix(double latitude, double longitude, float speed, float bearing) {
        fixTime += 1000;
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setSpeed(speed);
        location.setBearing(bearing);
        location.setTime(fixTime);
        // Gives the fix a current elapsed-realtime stamp, so it is not older than the device
        // clock.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(GpsUtil.getLocationManager()).simulateLocation(location);
        // Advances the main looper's clock one second, matching the one-second step in fixTime, so
        // time-based logic sees each fix a second apart.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }
}
