/*
 * Answers a position query. send snapshots the current device state into a T808GpsInfo, pairs it
 * with the query's serial number and sends it as the roll-call reply. encode writes the 2-byte
 * serial and then lets gpsInfo write the rest, so gpsInfo must be set first.
 */
package com.zw.car.net.msg.body;

import com.zw.car.config.DeviceStatus;
import com.zw.car.net.msg.MessagePart;
import com.zw.car.net.msg.body.gps.GpsHelper;
import com.zw.car.net.msg.body.gps.T808GpsInfo;
import com.zw.car.net.utils.ChannelUtil;
import com.zw.car.net.utils.ConstantUtil;
import com.zw.car.net.utils.StorageUtil;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;

public class RollCallAck implements MessagePart {
    private int msgSNAck;
    private T808GpsInfo gpsInfo;

    public int getMsgSNAck() {
        return msgSNAck;
    }

    public void setMsgSNAck(int msgSNAck) {
        this.msgSNAck = msgSNAck;
    }

    public T808GpsInfo getGpsInfo() {
        return gpsInfo;
    }

    public void setGpsInfo(T808GpsInfo gpsInfo) {
        this.gpsInfo = gpsInfo;
    }

    @Override
    public void encode(ByteBuf buffer) {
        buffer.writeShort(msgSNAck);
        gpsInfo.encode(buffer);
    }

    /**
     * msgSN is unboxed when stored, so it must not be null.
     */
    public static void send(ChannelHandlerContext ctx, Integer msgSN) {
        RollCallAck messageBody = new RollCallAck();
        messageBody.setMsgSNAck(msgSN);
        T808GpsInfo gpsInfo = new T808GpsInfo();
        // 状态位：已定位时为 0x40003，否则为 0x1
        gpsInfo.setStatus(DeviceStatus.INSTANCE.isGpsEnabled() ? 262147 : 1);
        // intValue drops any fractional part of the stored coordinates, truncating toward zero.
        gpsInfo.setLatitude(DeviceStatus.INSTANCE.getLatitude().intValue());
        gpsInfo.setLongitude(DeviceStatus.INSTANCE.getLongitude().intValue());
        gpsInfo.setAlarm(GpsHelper.get().getAlarmValue());
        gpsInfo.setAltitude(DeviceStatus.INSTANCE.getAltitude());
        gpsInfo.setSpeed(DeviceStatus.INSTANCE.getSpeed());
        gpsInfo.setDirection(DeviceStatus.INSTANCE.getAngle());
        gpsInfo.setTime(DeviceStatus.INSTANCE.getTime());
        // The stored mileage is divided by 100 and truncated; for example, 12345.0 becomes 123.45
        // and is sent as 123.
        gpsInfo.setMileage((int) (StorageUtil.getFloat("mileage") / 100.0F));
        gpsInfo.setSatellites(DeviceStatus.INSTANCE.getSatellites());
        messageBody.setGpsInfo(gpsInfo);

        // 0x0201 位置信息查询应答
        ChannelUtil.send(ctx, ConstantUtil.T808_ROLL_CALL_ACK, messageBody);
    }
}
