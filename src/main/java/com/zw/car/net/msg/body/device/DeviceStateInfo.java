/*
 * Holds a device's work state and alarm state, decoded from a 5-byte body. Its static send posts
 * an instance to the broadcast device number with the state message code.
 */
package com.zw.car.net.msg.body.device;

import com.zw.car.net.msg.DeviceMessagePart;
import com.zw.car.net.utils.ConstantUtil;
import com.zw.car.net.utils.DeviceChannelUtils;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;

public class DeviceStateInfo implements DeviceMessagePart{
    private int workState;
    private int alarmState;
    public int getWorkState() {
        return workState;
    }

    public void setWorkState(int workState) {
        this.workState = workState;
    }

    public int getAlarmState() {
        return alarmState;
    }

    public void setAlarmState(int alarmState) {
        this.alarmState = alarmState;
    }

    /**
     * Writes no bytes, so the instance built in send carries no body data of its own.
     */
    @Override
    public void encode(ByteBuf out) {
    }

    /**
     * Builds a new instance with both states at 0.
     */
    public static void send(ChannelHandlerContext ctx) {
        DeviceStateInfo dsi = new DeviceStateInfo();
        DeviceChannelUtils.send(ctx, ConstantUtil.DEVICE_NO_BROADCAST, ConstantUtil.DEVICE_STATE, dsi);
    }

    /**
     * Reads one signed byte, then a 4-byte int. A work-state byte of 0x80 or above therefore comes
     * out negative.
     */
    @Override
    public void decode(ByteBuf in) {
        this.workState = in.readByte();
        this.alarmState = in.readInt();
    }

}
