package com.zw.car;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.zw.car.config.AppConfig;
import com.zw.car.net.utils.LogU;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android would, with Robolectric as host (not part of the test run): the
 * application, MainActivity and the services they start, on a device with an IMEI (a vehicle
 * terminal has one; the config tool's 0x5013 reads it). The platform address is the app's own
 * setting, pointed at 127.0.0.1 and -Dplatform.port (default 6975). Runs for
 * -Dstart.seconds (default 300).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        LogU.setLogEnable(true);
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setDeviceId("861234567890123");
        AppConfig.setIP("127.0.0.1", Integer.parseInt(System.getProperty("platform.port", "6975")));
        AppHost.runStartedServices();
        Robolectric.buildActivity(MainActivity.class).setup();
        AppHost.waitFor(() -> false, Long.parseLong(System.getProperty("start.seconds", "300")) * 1000);
    }
}
