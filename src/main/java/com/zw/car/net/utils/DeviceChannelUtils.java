package com.zw.car.net.utils;

import com.zw.car.config.DeviceInfo;
import com.zw.car.net.msg.DeviceMessagePacket;
import com.zw.car.net.msg.DeviceMessagePart;

import io.netty.channel.Channel;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.util.AttributeKey;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Device-link counterpart of ChannelUtil: builds DeviceMessagePackets and keeps per-channel state
 * in channel attributes.
 */
public class DeviceChannelUtils {
    private static final String TAG = "DeviceChannelUtils";
    private static final AttributeKey<AtomicInteger> DEVICE_MSG_SN_KEY = AttributeKey.valueOf("device.MsgSN");
    private static final AttributeKey<DeviceInfo> DEVICE_INFO_KEY = AttributeKey.valueOf("device.info");

    /**
     * deviceNumber is the peripheral id (0 broadcast, 100 ADAS, 101 DMS). The serial starts at 0
     * on each channel and wraps at 16 bits. Nothing is sent while no device is connected (ctx
     * null).
     */
    public static void send(ChannelHandlerContext ctx, int deviceNumber, int funcCode, DeviceMessagePart body) {
        if (ctx == null) {
            return;
        }
        Channel channel = ctx.channel();
        // Sends come from several threads (event loop, config server, upload pool).
        channel.attr(DEVICE_MSG_SN_KEY).setIfAbsent(new AtomicInteger());
        int msgSN = channel.attr(DEVICE_MSG_SN_KEY).get().getAndIncrement() & ConstantUtil.SHORT;
        DeviceMessagePacket packet = new DeviceMessagePacket();
        packet.getHead().setMsgSN(msgSN);
        packet.getHead().setMfrsNumber(0);
        packet.getHead().setDeviceNumber(deviceNumber);
        packet.getHead().setFuncCode(funcCode);
        packet.setBody(body);
        ctx.writeAndFlush(packet).addListener((ChannelFutureListener) future -> {
            if (!future.isSuccess()) {
                LogU.e(TAG, "Failed to send device message.", future.cause());
            }
        });
    }

    public static void setDeviceInfo(Channel channel, DeviceInfo deviceInfo) {
        channel.attr(DEVICE_INFO_KEY).set(deviceInfo);
    }
}
