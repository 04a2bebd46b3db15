package com.zw.car.net.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    /**
     * Must be called on the main thread.
     */
    public static void showShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
