/*
 * Reply to a vehicle control command: a 2-byte serial followed by a location body written by
 * T808GpsInfo. It only encodes.
 */
package com.zw.car.net.msg.body;

import com.zw.car.net.msg.MessagePart;
import com.zw.car.net.msg.body.gps.T808GpsInfo;

import io.netty.buffer.ByteBuf;

/**
 * <b>简要描述：</b>车辆控制应答
 * <br/>
 */
public class CarControlAck implements MessagePart {
    private int ackSN;
    private T808GpsInfo gpsInfo;

    public int getAckSN() {
        return ackSN;
    }

    public void setAckSN(int ackSN) {
        this.ackSN = ackSN;
    }

    public T808GpsInfo getGpsInfo() {
        return gpsInfo;
    }

    public void setGpsInfo(T808GpsInfo gpsInfo) {
        this.gpsInfo = gpsInfo;
    }

    /**
     * The reply serial, then the location report body.
     */
    @Override
    public void encode(ByteBuf buf) {
        buf.writeShort(ackSN);
        // gpsInfo must be set before encoding, or this call throws NullPointerException.
        gpsInfo.encode(buf);
    }
}
