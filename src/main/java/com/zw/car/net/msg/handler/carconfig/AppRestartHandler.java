/*
 * Restarts the app on request by scheduling MainActivity to launch shortly afterwards through
 * AlarmManager, then terminating the current process.
 */
package com.zw.car.net.msg.handler.carconfig;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.zw.car.CarApplication;
import com.zw.car.MainActivity;
import com.zw.car.net.msg.MessagePacket;
import com.zw.car.net.msg.handler.MessageHandler;
import com.zw.car.net.msg.handler.MsgHandler;
import com.zw.car.net.utils.ConstantUtil;

import io.netty.channel.ChannelHandlerContext;

@MsgHandler(msgIds = ConstantUtil.CAR_CONFIG_APP_RESTART)
public class AppRestartHandler implements MessageHandler {
    /**
     * No reply is sent to the requester before the process exits.
     */
    @Override
    public void handle(ChannelHandlerContext ctx, MessagePacket packet) {
        restartApplication();
    }

    private void restartApplication() {
        Context ctx = CarApplication.getInstance();
        // FLAG_CANCEL_CURRENT cancels any earlier pending intent with the same request code, so
        // the launch uses this fresh intent.
        PendingIntent pe = PendingIntent.getActivity(
                ctx, 123456,
                new Intent(ctx, MainActivity.class),
                PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager mgr = (AlarmManager) ctx
                .getSystemService(Context.ALARM_SERVICE);
        // Fires about 100 ms after now in wall-clock time. It must be set before the exit below,
        // since nothing runs after System.exit.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, pe);
        System.exit(0);
    }

}
