/*
 * Builds and sends the terminal authentication body. send reads the stored auth code and the
 * channel's config, and sends only when the config holds a device IMEI; otherwise it logs and
 * shows a toast on the main thread. The encoded body is a 1-byte length, the GBK auth code, the
 * IMEI in a 15-byte zero-padded field, and 20 zero bytes.
 */
package com.zw.car.net.msg.body;

import android.os.Handler;
import android.text.TextUtils;

import com.zw.car.CarApplication;
import com.zw.car.config.ConfigInfo;
import com.zw.car.net.msg.MessagePart;
import com.zw.car.net.utils.ChannelUtil;
import com.zw.car.net.utils.CoderUtil;
import com.zw.car.net.utils.ConstantUtil;
import com.zw.car.net.utils.LogU;
import com.zw.car.net.utils.StorageUtil;
import com.zw.car.net.utils.ToastUtil;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;

public class Auth implements MessagePart {

    private String authCode = "";
    private String deviceImei;
    private String deviceVersion;

    /**
     * Private, so instances are made only through send.
     */
    private Auth (String authCode) {
        this.authCode = authCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getDeviceImei() {
        return deviceImei;
    }

    public void setDeviceImei(String deviceImei) {
        this.deviceImei = deviceImei;
    }


    @Override
    public void encode(ByteBuf buf) {
        byte[] authBytes = CoderUtil.GBKStringToBytes(authCode);
        // The length goes out as one byte, so it is correct only for auth codes of up to 255 GBK
        // bytes.
        buf.writeByte(authBytes.length);
        buf.writeBytes(authBytes);

        byte[] bytes = deviceImei.getBytes();
        // The IMEI's default-charset bytes must fit in 15. Shorter values are padded with zeros;
        // longer ones make arraycopy throw IndexOutOfBoundsException.
        byte[] deviceImeiBytes = new byte[15];
        System.arraycopy(bytes, 0, deviceImeiBytes, 0, bytes.length);
        buf.writeBytes(deviceImeiBytes);
        byte[] residual = new byte[20];
        buf.writeBytes(residual);
    }



    public static void send(ChannelHandlerContext ctx) {
        String authCode = StorageUtil.getString("authCode");
        ConfigInfo config = ChannelUtil.getConfigInfo(ctx.channel());
        Auth auth = new Auth(authCode);
        auth.setDeviceImei(config.getDeviceImei());
        if (TextUtils.isEmpty(config.getDeviceImei())) {
            LogU.e("====auth====", "终端号缺失，请先录入终端号");
            // Android toasts must run on the UI thread, so the message is posted to a Handler
            // bound to the application's main looper.
            Handler handler = new Handler(CarApplication.getInstance().getMainLooper());
            handler.post(() -> ToastUtil.showShort(CarApplication.getInstance(), "终端号缺失，请先录入终端号"));
        } else {
            ChannelUtil.send(ctx, ConstantUtil.T808_AUTH, auth);
        }

    }
}
