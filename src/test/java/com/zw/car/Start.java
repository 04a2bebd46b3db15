package com.zw.car;

import com.zw.car.config.AppConfig;
import com.zw.car.net.utils.LogU;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as Android would, with Robolectric as host (not part of the test run): the
 * application, MainActivity and the services they start. The platform address is the app's own
 * setting, pointed at 127.0.0.1 and -Dplatform.port (default 6975). Runs for
 * -Dstart.seconds (default 300).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        LogU.setLogEnable(true);
        AppConfig.setIP("127.0.0.1", Integer.parseInt(System.getProperty("platform.port", "6975")));
        AppHost.runStartedServices();
        Robolectric.buildActivity(MainActivity.class).setup();
        AppHost.waitFor(() -> false, Long.parseLong(System.getProperty("start.seconds", "300")) * 1000);
    }
}
