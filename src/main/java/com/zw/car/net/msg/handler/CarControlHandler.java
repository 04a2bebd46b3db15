/*
 * Handles a vehicle control command by first sending a success common ack and then a control reply
 * that carries the request's serial and the current GPS fix from GpsHelper.
 */
package com.zw.car.net.msg.handler;

import com.zw.car.net.msg.MessageHead;
import com.zw.car.net.msg.MessagePacket;
import com.zw.car.net.msg.body.CarControlAck;
import com.zw.car.net.msg.body.CarControlInfo;
import com.zw.car.net.msg.body.CommonAck;
import com.zw.car.net.msg.body.gps.GpsHelper;
import com.zw.car.net.utils.ChannelUtil;
import com.zw.car.net.utils.ConstantUtil;

import io.netty.channel.ChannelHandlerContext;

@MsgHandler(msgIds = ConstantUtil.T808_CAR_CONTROL)
public class CarControlHandler implements MessageHandler {
    @Override
    public void handle(ChannelHandlerContext ctx, MessagePacket packet) {
        CarControlInfo body = packet.getBody();
        MessageHead head = packet.getHead();
        CommonAck.send(ctx, head.getMsgID(), head.getMsgSN(), ConstantUtil.ACK_SUCCESS);

        //TODO 需要处理

        CarControlAck ack = new CarControlAck();
        ack.setAckSN(packet.getHead().getMsgSN());
        // The position is whatever GpsHelper holds at reply time; nothing here waits for a fresh
        // fix.
        ack.setGpsInfo(GpsHelper.get().getCurrGpsInfo());
        ChannelUtil.send(ctx, ConstantUtil.T808_CAR_CONTROL_ACK, ack);
    }
}
