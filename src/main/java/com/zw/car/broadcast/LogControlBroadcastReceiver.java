/*
 * Turns LogU output on or off from a broadcast: an int extra "state" of 1, or no extra at all,
 * enables it, and any other value disables it.
 */
package com.zw.car.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zw.car.net.utils.LogU;

public class LogControlBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
          if(intent != null) {
              int state = intent.getIntExtra ( "state", 1 );
              LogU.setLogEnable ( state == 1);
          }
    }
}
