/*
 * Saves the parameter reply from the ADAS or DMS device to local storage. The body's class simple
 * name is used as the storage name, so each of the two parameter types has its own fixed name.
 */
package com.zw.car.net.msg.handler.device;

import com.zw.car.net.msg.DeviceMessagePacket;
import com.zw.car.net.msg.body.device.DeviceAdasParamInfo;
import com.zw.car.net.msg.body.device.DeviceDmsParamInfo;
import com.zw.car.net.msg.handler.DeviceMessageHandler;
import com.zw.car.net.msg.handler.MsgHandler;
import com.zw.car.net.utils.ConstantUtil;
import com.zw.car.net.utils.FileStorageUtils;

import io.netty.channel.ChannelHandlerContext;

/**
 * describe: 设备参数接收处理类(本地持久化)
 */
@MsgHandler(msgIds = ConstantUtil.DEVICE_DRIVE_PARAM_SELECT)
public class DeviceParamHandler implements DeviceMessageHandler {

    @Override
    public void handle(ChannelHandlerContext ctx, DeviceMessagePacket rawMsg) {
        // 存到本地
        int device = rawMsg.getHead().getDeviceNumber();
        // Device numbers other than ADAS and DMS are not saved.
        switch (device) {
            case ConstantUtil.DEVICE_NO_ADAS:
                DeviceAdasParamInfo adasParamInfo = (DeviceAdasParamInfo) rawMsg.getBody();
                FileStorageUtils.saveFile2Local(adasParamInfo, DeviceAdasParamInfo.class.getSimpleName());
                break;
            case ConstantUtil.DEVICE_NO_DSM:
                DeviceDmsParamInfo deviceDmsParamInfo = (DeviceDmsParamInfo) rawMsg.getBody();
                FileStorageUtils.saveFile2Local(deviceDmsParamInfo, DeviceDmsParamInfo.class.getSimpleName());
                break;
        }
    }

}
