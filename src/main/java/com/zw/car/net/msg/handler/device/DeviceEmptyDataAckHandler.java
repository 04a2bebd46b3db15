/*
 * Handles replies to the device query and restore-defaults messages, which carry no data. Only the
 * query reply is acted on: it marks the device as present and then asks for base information and
 * for the ADAS and DMS parameters.
 */
package com.zw.car.net.msg.handler.device;

import com.zw.car.CarApplication;
import com.zw.car.net.msg.DeviceMessagePacket;
import com.zw.car.net.msg.body.device.sender.DeviceSender;
import com.zw.car.net.msg.handler.DeviceMessageHandler;
import com.zw.car.net.msg.handler.MsgHandler;
import com.zw.car.net.utils.ConstantUtil;

import io.netty.channel.ChannelHandlerContext;

/**
 * describe: 无数据消息接收处理
 */
@MsgHandler(msgIds = {ConstantUtil.DEVICE_QUERY, ConstantUtil.DEVICE_RECOVERY_DEFAULT})
public class DeviceEmptyDataAckHandler implements DeviceMessageHandler {

    @Override
    public void handle(ChannelHandlerContext ctx, DeviceMessagePacket rawMsg) {

        // A restore-defaults reply fails this check and is ignored.
        if (rawMsg.getHead().getFuncCode() == ConstantUtil.DEVICE_QUERY) {
            CarApplication.isDeviceExist = true;
            //查询设备基本信息
            DeviceSender.sendQueryDeviceInfo(ctx);
            //查询设备参数
            DeviceSender.sendQueryDeviceParam(ctx, ConstantUtil.DEVICE_NO_ADAS);
            DeviceSender.sendQueryDeviceParam(ctx, ConstantUtil.DEVICE_NO_DSM);
        }
    }
}
