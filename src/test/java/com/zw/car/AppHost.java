package com.zw.car;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.zw.car.config.AppConfig;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import platform.PlatformStandIn;

/** Plays the part of Android for the app under Robolectric: runs the services the app starts. */
public class AppHost {

    private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private static Application servicesApp;

    /** Creates (once) and starts each service the app asked for since the last call. */
    @SuppressWarnings("unchecked")
    public static void runStartedServices() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        if (app != servicesApp) {
            services.clear();
            servicesApp = app;
        }
        // No test reaches a fixed address of the app's: an unset server goes to this machine.
        if (!AppConfig.getIP().matches("127\\.0\\.0\\.1|localhost")) {
            AppConfig.setIP("127.0.0.1", 9);
        }
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> controller = services.get(name);
            if (controller == null) {
                controller = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
                services.put(name, controller);
                List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
                for (String s : services.keySet()) {
                    ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
                    info.service = new android.content.ComponentName(app, s);
                    running.add(info);
                }
                shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(running);
            }
            controller.withIntent(intent).startCommand(0, 1);
        }
    }

    /** Runs the main looper and started services until the condition holds or the time is up. */
    public static boolean waitFor(BooleanSupplier condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            runStartedServices();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }

    /**
     * Starts a test platform on 127.0.0.1, points the app's server setting at it, runs the app's
     * services and waits until the terminal has sent its authentication.
     */
    public static PlatformStandIn platform() throws Exception {
        com.zw.car.net.utils.LogU.setLogEnable(true);
        PlatformStandIn platform = new PlatformStandIn(0);
        AppConfig.setIP("127.0.0.1", platform.port());
        runStartedServices();
        Assert.assertNotNull("no 0x0102 auth", platform.await(0x0102, 30));
        waitFor(() -> false, 300);
        return platform;
    }
}
