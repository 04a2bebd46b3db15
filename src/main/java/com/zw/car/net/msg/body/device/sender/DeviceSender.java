/*
 * Static helpers that build device message bodies and pass each one to DeviceChannelUtils.send,
 * with a channel context, a number slot (a device number or a parameter id) and a command
 * constant. Most methods take the context as an argument. sendQueryCmd, sendRequestMediaData and
 * sendTakePhoto instead use the one static context, so setContext must be called before them.
 * Query methods send a newly built, unfilled body; reply and setting methods send the body the
 * caller supplies.
 */
package com.zw.car.net.msg.body.device.sender;

import com.zw.car.net.msg.DeviceMessagePart;
import com.zw.car.net.msg.body.device.DeviceAdasParamInfo;
import com.zw.car.net.msg.body.device.DeviceBaseInfo;
import com.zw.car.net.msg.body.device.DeviceDmsParamInfo;
import com.zw.car.net.msg.body.device.DeviceEmptyInfo;
import com.zw.car.net.msg.body.device.DeviceRealtimeStateInfo;
import com.zw.car.net.msg.body.device.DeviceRequestMediaInfo;
import com.zw.car.net.msg.body.device.DeviceStateInfo;
import com.zw.car.net.utils.ConstantUtil;
import com.zw.car.net.utils.DeviceChannelUtils;

import io.netty.channel.ChannelHandlerContext;

public class DeviceSender {
    /**
     * One context is shared by every caller of the static-context methods, and the last setContext
     * call replaces it.
     */
    private static ChannelHandlerContext ctx;

    public static void setContext(ChannelHandlerContext context) {
        ctx = context;
    }

    /**
     * 查询终端状态实时数据
     */
    public static void sendQueryCmd() {
        //透传消息实体类对象
        DeviceMessagePart entity = new DeviceEmptyInfo();
        // While setContext has not been called, the query is skipped silently rather than failing.
        if (ctx != null) {
            DeviceChannelUtils.send(ctx, ConstantUtil.DEVICE_NO_BROADCAST, ConstantUtil.DEVICE_QUERY, entity);
        }
    }

    /**
     * 车辆实时状态数据回复
     */
    public static void sendCarRealtimeState(ChannelHandlerContext ctx, DeviceRealtimeStateInfo deviceRealtimeStateInfo) {
        // The caller's state object is sent as it is, under the broadcast number with the
        // realtime-state command.
        DeviceChannelUtils.send(ctx, ConstantUtil.DEVICE_NO_BROADCAST, ConstantUtil.DEVICE_STATE_REALTIME, deviceRealtimeStateInfo);
    }

    /**
     * 设备信息查询
     */
    public static void sendQueryDeviceInfo(ChannelHandlerContext ctx) {
        DeviceMessagePart entity = new DeviceBaseInfo();
        DeviceChannelUtils.send(ctx, ConstantUtil.DEVICE_NO_BROADCAST, ConstantUtil.DEVICE_ADAS_BASE_INFO, entity);
    }

    /**
     * 设备参数查询
     *
     * @param ctx
     * @param parameterId
     */
    public static void sendQueryDeviceParam(ChannelHandlerContext ctx, int parameterId) {
        DeviceMessagePart entity;
        // parameterId picks both the body type and the number slot. Any value other than the two
        // device constants sends nothing.
        if (parameterId == ConstantUtil.DEVICE_NO_ADAS) {
            entity = new DeviceAdasParamInfo();
            DeviceChannelUtils.send(ctx, parameterId, ConstantUtil.DEVICE_DRIVE_PARAM_SELECT, entity);
        } else if (parameterId == ConstantUtil.DEVICE_NO_DSM) {
            entity = new DeviceDmsParamInfo();
            DeviceChannelUtils.send(ctx, parameterId, ConstantUtil.DEVICE_DRIVE_PARAM_SELECT, entity);
        }
    }

    /**
     * 通用设置方法
     * @param ctx
     * @param parameterId
     * @param entity
     */
    public static void sendSettingDeviceParam(ChannelHandlerContext ctx, int parameterId, DeviceMessagePart entity){
        // The caller must match parameterId to the entity's type. The typed overloads below fix
        // that pairing themselves. Java picks among these overloads by the argument's compile-time
        // type, so an ADAS body held in a DeviceMessagePart variable lands here.
        DeviceChannelUtils.send(ctx, parameterId, ConstantUtil.DEVICE_DRIVE_PARAM_SETTING, entity);
    }

    /**
     * 设备adas参数设置
     *
     * @param ctx
     * @param deviceAdasParamInfo
     */
    public static void sendSettingDeviceParam(ChannelHandlerContext ctx, DeviceAdasParamInfo deviceAdasParamInfo) {
        DeviceChannelUtils.send(ctx, ConstantUtil.DEVICE_NO_ADAS, ConstantUtil.DEVICE_DRIVE_PARAM_SETTING, deviceAdasParamInfo);
    }

    /**
     * 设备dms参数设置
     *
     * @param ctx
     * @param deviceDmsParamInfo
     */
    public static void sendSettingDeviceParam(ChannelHandlerContext ctx, DeviceDmsParamInfo deviceDmsParamInfo) {
        DeviceChannelUtils.send(ctx, ConstantUtil.DEVICE_NO_DSM, ConstantUtil.DEVICE_DRIVE_PARAM_SETTING, deviceDmsParamInfo);
    }

    /**
     * 终端状态查询
     *
     * @param ctx
     */
    public static void sendQueryDeviceState(ChannelHandlerContext ctx) {
        DeviceMessagePart entity = new DeviceStateInfo();
        DeviceChannelUtils.send(ctx, ConstantUtil.DEVICE_NO_BROADCAST, ConstantUtil.DEVICE_STATE, entity);
    }

    /**
     * 请求某一媒体文件
     * @param deviceNumber
     * @param mediaType
     * @param mediaId
     */
    public static void sendRequestMediaData(int deviceNumber, int mediaType, int mediaId) {
        DeviceRequestMediaInfo entity = new DeviceRequestMediaInfo();
        // Type and id are set before sending, because the body is built empty.
        entity.setMediaType(mediaType);
        entity.setMediaId(mediaId);
        // Takes the static context, not one passed in, and puts deviceNumber in the parameter slot.
        DeviceChannelUtils.send(ctx, deviceNumber, ConstantUtil.DEVICE_REQUEST_MEDIA, entity);
    }

    /**
     * 指示终端进行一次拍照
     */
    public static void sendTakePhoto(int deviceNumber) {
        DeviceMessagePart entity = new DeviceEmptyInfo();
        // As in sendQueryCmd, nothing is sent while the static context is null. deviceNumber
        // travels in the number slot.
        if (ctx != null) {
            DeviceChannelUtils.send(ctx, deviceNumber, ConstantUtil.DEVICE_TAKE_PHOTO, entity);
        }
    }

    /**
     * 设备出厂设置
     */
    public static void sendRecoveryDefault() {
        //TODO 待实现
    }

    /**
     * 设备远程升级
     */
    public static void sendUpgradeCmd() {
        //TODO 待实现
    }
}
