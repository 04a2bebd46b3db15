/*
 * Drives the app under Robolectric from startup: the application's executor and adasInfo, the
 * services AppHost runs and the local servers on ports 8888 and 7777, the main screen's drawer and
 * server form, the link to a PlatformStandIn, and the job service that restarts NetService. The
 * link test covers registration (0x0100), authentication (0x0102), heartbeat (0x0002) and
 * reconnects. Each test pumps the main looper and the queued service starts through AppHost before
 * it checks anything on the app's side.
 */
package com.zw.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobScheduler;
import android.content.Context;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.zw.car.config.AppConfig;
import com.zw.car.config.ConfigFile;
import com.zw.car.net.client.NettyClient;
import com.zw.car.net.utils.StorageUtil;
import com.zw.car.service.CarJobService;
import com.zw.car.service.NetService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import io.netty.channel.EventLoopGroup;
import io.netty.util.concurrent.EventExecutor;

import java.io.File;
import java.lang.reflect.Field;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

import platform.PlatformStandIn;
import platform.PlatformStandIn.Frame;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsServicesAndLocalServers() throws Exception {
        assertNotNull(CarApplication.getInstance().getExecutor());
        assertNotNull(CarApplication.adasInfo);
        // AppHost.platform() has already run the started services and waited for authentication,
        // so NetService is live before it is started a second time below.
        try (PlatformStandIn platform = AppHost.platform()) {
            // a second start command does not fail and the servers keep listening
            CarApplication.getInstance().startService(new android.content.Intent(CarApplication.getInstance(), NetService.class));
            AppHost.runStartedServices();
            // A Socket constructor throws if nothing listens, so these two lines assert that both
            // local servers still accept connections.
            new Socket("127.0.0.1", 8888).close();
            new Socket("127.0.0.1", 7777).close();
        }
    }

    @Test
    public void mainScreenShowsDrawerAndScreens() throws Exception {
        AppHost.runStartedServices();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // The condition never holds, so this only pumps the main looper and pending service starts
        // for about 200 ms.
        AppHost.waitFor(() -> false, 200);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertNotNull(toolbar);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        NavigationView nav = activity.findViewById(R.id.nav_view);
        assertNotNull(drawer);
        assertNotNull(activity.findViewById(R.id.txt_ip_address));
        nav.getMenu().performIdentifierAction(R.id.nav_slideshow, 0);
        // If the slideshow view never appears within 2 s, the lookup below returns null and the
        // test fails on getText.
        AppHost.waitFor(() -> activity.findViewById(R.id.text_slideshow) != null, 2000);
        TextView text = activity.findViewById(R.id.text_slideshow);
        assertTrue(text.getText().length() > 0);
    }

    @Test
    public void serverScreenSavesAndReconnects() throws Exception {
        try (PlatformStandIn first = AppHost.platform(); PlatformStandIn second = new PlatformStandIn(0)) {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            AppHost.waitFor(() -> false, 200);
            TextView ip = activity.findViewById(R.id.txt_ip_address);
            TextView port = activity.findViewById(R.id.txt_port);
            assertEquals("127.0.0.1", ip.getText().toString());
            assertEquals(String.valueOf(first.port()), port.getText().toString());
            assertEquals("13800000000", ((TextView) activity.findViewById(R.id.et_sim_no)).getText().toString());
            assertTrue(((TextView) activity.findViewById(R.id.et_license)).getText().length() > 0);

            port.setText("");
            activity.findViewById(R.id.btn_server_save).performClick();
            assertEquals("an empty port is rejected", "端口号无效", ShadowToast.getTextOfLatestToast());
            assertEquals("nothing saved", first.port(), StorageUtil.getInt("port"));

            ip.setText("localhost");
            port.setText(String.valueOf(second.port()));
            activity.findViewById(R.id.btn_server_save).performClick();
            AppHost.waitFor(() -> false, 200);

            assertEquals("localhost", StorageUtil.getString("ip"));
            assertEquals(second.port(), StorageUtil.getInt("port"));
            String ini = new String(Files.readAllBytes(new File(ConfigFile.PATH, "CarConfig.ini").toPath()), StandardCharsets.UTF_8);
            assertTrue(ini, ini.contains("localhost") && ini.contains(String.valueOf(second.port())));
            assertNotNull("reconnected to the new address", second.await(0x0100, 30));
            // Rereading the config stands for a restart: the saved host and port must come back as
            // the address.
            AppConfig.init();
            assertEquals("kept after a restart", "localhost:" + second.port(), AppConfig.getAddress());
        }
    }

    @Test
    public void platformLinkRegistersAuthenticatesBeatsAndReconnects() throws Exception {
        CarApplication.params.setInterval(1);
        PlatformStandIn platform = new PlatformStandIn(0);
        AppConfig.setIP("127.0.0.1", platform.port());
        AppHost.runStartedServices();
        Frame register = platform.await(0x0100, 30);
        assertNotNull(register);
        Frame auth = platform.await(0x0102, 30);
        assertNotNull(auth);
        assertEquals("AUTH0001", StorageUtil.getString("authCode"));
        // The auth body starts with a length byte followed by that many GBK bytes, e.g. 8 and then
        // the 8 bytes of AUTH0001.
        assertEquals("AUTH0001", new String(auth.body, 1, auth.body[0], "GBK"));
        assertNotNull("heartbeat", platform.await(0x0002, 10));

        platform.dropLink();
        // After the drop the app must register again before it authenticates, not only resend the
        // auth frame.
        Frame again = platform.await(0x0100, 30);
        assertNotNull("reconnects after the platform drops the link", again);
        assertNotNull(platform.await(0x0102, 30));

        // a connect while linked closes the old link, so the platform takes the new one
        NettyClient.INSTANCE.connect();
        assertNotNull("the new link authenticates", platform.await(0x0102, 30));

        // connect() and a network change's reConnect() both in flight on one event loop: the later
        // link closes the earlier, whose close then leaves the live link alone and connects no more
        Field field = NettyClient.class.getDeclaredField("group");
        field.setAccessible(true);
        EventLoopGroup group = (EventLoopGroup) field.get(NettyClient.INSTANCE);
        CountDownLatch hold = new CountDownLatch(1);
        int loops = 0;
        for (EventExecutor loop : group) {
            loops++;
            // Each loop gets a task that blocks on the latch, so work that connect() or
            // reConnect() queues on any loop waits until hold.countDown().
            loop.execute(() -> {
                try {
                    hold.await();
                } catch (InterruptedException ignored) {
                }
            });
        }
        // The platform's link count before both calls; the difference taken at the end shows how
        // many links they added.
        int links = platform.links;
        NettyClient.INSTANCE.connect();
        Thread.sleep(1000);
        // loops are taken in turn: the reConnect below lands on the loop of connect()'s own
        for (int i = 1; i < loops; i++) {
            // With four loops, if connect() took loop k, these three calls take the other three,
            // so the next pick is k again.
            group.next();
        }
        NettyClient.INSTANCE.reConnect();
        hold.countDown();
        assertNotNull(platform.await(0x0102, 30));
        Thread.sleep(3000);
        // Three seconds after the new authentication, at most two links may have been added and
        // the client must still be connected.
        assertTrue("links after the two connects: " + (platform.links - links), platform.links - links <= 2);
        assertTrue(NettyClient.INSTANCE.isConnected());
        platform.close();
    }

    @Test
    public void jobServiceSchedulesAndRestartsNetService() throws Exception {
        CarJobService job = Robolectric.buildService(CarJobService.class).create().get();
        JobScheduler scheduler = (JobScheduler) job.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertEquals(1001, scheduler.getAllPendingJobs().get(0).getId());
        assertTrue(scheduler.getAllPendingJobs().get(0).isPeriodic());

        // Drains every queued service start, so the next one read below can only come from
        // onStartJob.
        while (shadowOf(CarApplication.getInstance()).getNextStartedService() != null) { }
        job.onStartJob(null);
        assertEquals(NetService.class.getName(),
                shadowOf(CarApplication.getInstance()).getNextStartedService().getComponent().getClassName());
    }
}
