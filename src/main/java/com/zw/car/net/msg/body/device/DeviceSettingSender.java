/*
 * Sends extended parameter settings to devices through one shared, static channel context. Each
 * setter builds a DeviceExtendParamInfo from three ints and hands it to DeviceChannelUtils.send,
 * together with a device number (ADAS or DSM) and the extended-parameter-setting message code.
 * setImageResolution, setVideoResolution, setVolume, setRecalibrate, setIsDebugModeEnable and
 * setReturnFactory build a parameter object without calling send. All methods are static, so every
 * caller shares the same ctx.
 */
package com.zw.car.net.msg.body.device;

import com.zw.car.net.utils.ConstantUtil;
import com.zw.car.net.utils.DeviceChannelUtils;
import com.zw.car.net.utils.LogU;

import io.netty.channel.ChannelHandlerContext;

public class DeviceSettingSender {
    
    /**
     * Null until setContext runs. Every sender reads it at call time, so the most recent context
     * set applies to all callers from then on.
     */
    private static ChannelHandlerContext ctx;
    
    public static void setContext(ChannelHandlerContext context) {
        ctx = context;
    }

    /**
     * The four enable toggles share first argument 0x01. They differ only in the second argument
     * (0x01 to 0x04), and the third is 1 for true and 0 for false.
     */
    public static void setIsFCAEnable(boolean isEnable) {
        DeviceExtendParamInfo param = new DeviceExtendParamInfo(0x01, 0x01, isEnable ? 0x01 : 0x00);
        param.getCmd();
        DeviceChannelUtils.send(ctx, ConstantUtil.DEVICE_NO_ADAS, ConstantUtil.DEVICE_EXTENDS_PARAM_SETTING, param);
    }

    public static void setIsLDAEnable(boolean isEnable) {
        DeviceExtendParamInfo param = new DeviceExtendParamInfo(0x01, 0x02, isEnable ? 0x01 : 0x00);
        param.getCmd();
        DeviceChannelUtils.send(ctx, ConstantUtil.DEVICE_NO_ADAS, ConstantUtil.DEVICE_EXTENDS_PARAM_SETTING, param);
    }

    public static void setIsVDCAEnable(boolean isEnable) {
        DeviceExtendParamInfo param = new DeviceExtendParamInfo(0x01, 0x03, isEnable ? 0x01 : 0x00);
        param.getCmd();
        DeviceChannelUtils.send(ctx, ConstantUtil.DEVICE_NO_ADAS, ConstantUtil.DEVICE_EXTENDS_PARAM_SETTING, param);
    }

    public static void setIsPCAEnable(boolean isEnable) {
        DeviceExtendParamInfo param = new DeviceExtendParamInfo(0x01, 0x04, isEnable ? 0x01 : 0x00);
        param.getCmd();
        DeviceChannelUtils.send(ctx, ConstantUtil.DEVICE_NO_ADAS, ConstantUtil.DEVICE_EXTENDS_PARAM_SETTING, param);
    }

    public static void setImageResolution(int recordType) {
        DeviceExtendParamInfo param = new DeviceExtendParamInfo(0x02, recordType, 0x00);
        param.getCmd();
    }

    public static void setVideoResolution(int videoType) {
        DeviceExtendParamInfo param = new DeviceExtendParamInfo(0x03, videoType, 0x00);
        param.getCmd();
    }

    /**
     * deviceType 1 routes to the ADAS device number. Any other value, including 0 or 2, routes to
     * DSM with the same parameter.
     */
    public static void setSensitivity(int type, int value, int deviceType) {
        DeviceExtendParamInfo param = new DeviceExtendParamInfo(0x04, type, value);
        if (deviceType == 1) DeviceChannelUtils.send(ctx, ConstantUtil.DEVICE_NO_ADAS, ConstantUtil.DEVICE_EXTENDS_PARAM_SETTING, param);
        else DeviceChannelUtils.send(ctx, ConstantUtil.DEVICE_NO_DSM, ConstantUtil.DEVICE_EXTENDS_PARAM_SETTING, param);
    }

    /**
     * The only sender that checks ctx for null before sending. When ctx is null it neither logs
     * nor sends; otherwise it logs the value and sends to the ADAS device.
     */
    public static void setCameraParam(int cameraType, int value) {
        DeviceExtendParamInfo param = new DeviceExtendParamInfo(0x05, cameraType, value);
        param.getCmd();
        if (ctx != null) {
            LogU.e("extend===", value + "===");
            DeviceChannelUtils.send(ctx, ConstantUtil.DEVICE_NO_ADAS, ConstantUtil.DEVICE_EXTENDS_PARAM_SETTING, param);
        }
    }

    public static void setVolume(int alarm) {
        DeviceExtendParamInfo param = new DeviceExtendParamInfo(0x06, alarm, 0x00);
        param.getCmd();
    }

    /**
     * Same first argument 0x08 as setDMSAlarmInterval. The two differ only in the target device
     * number, ADAS here and DSM there.
     */
    public static void setAdasAlarmInterval(int alarm, int value) {
        DeviceExtendParamInfo param = new DeviceExtendParamInfo(0x08, alarm, value);
        DeviceChannelUtils.send(ctx, ConstantUtil.DEVICE_NO_ADAS, ConstantUtil.DEVICE_EXTENDS_PARAM_SETTING, param);
    }

    public static void setDMSAlarmInterval(int alarm, int value) {
        DeviceExtendParamInfo param = new DeviceExtendParamInfo(0x08, alarm, value);
        DeviceChannelUtils.send(ctx, ConstantUtil.DEVICE_NO_DSM, ConstantUtil.DEVICE_EXTENDS_PARAM_SETTING, param);
    }

    /**
     * The second argument is fixed at 0x01, so only the value varies between calls.
     */
    public static void setAlarmSpeed(int value) {
        DeviceExtendParamInfo param = new DeviceExtendParamInfo(0x09, 0x01, value);
        param.getCmd();
        DeviceChannelUtils.send(ctx, ConstantUtil.DEVICE_NO_ADAS, ConstantUtil.DEVICE_EXTENDS_PARAM_SETTING, param);
    }

    public static void setRecalibrate(int value) {
        DeviceExtendParamInfo param = new DeviceExtendParamInfo(0x0a, value, 0x00);
        param.getCmd();
    }

    public static void setIsDebugModeEnable(int value) {
        DeviceExtendParamInfo param = new DeviceExtendParamInfo(0x0b, value, 0x00);
        param.getCmd();
    }

    public static void setReturnFactory(int value) {
        DeviceExtendParamInfo param = new DeviceExtendParamInfo(0x0c, value, 0x00);
        param.getCmd();
    }

    /**
     * Shares first argument 0x0d with setDSMAlarmThreshold, which sends the same parameter to DSM
     * instead of ADAS.
     */
    public static void setADASAlarmThreshold(int type, int value) {
        DeviceExtendParamInfo param = new DeviceExtendParamInfo(0x0d, type, value);
        param.getCmd();
        DeviceChannelUtils.send(ctx, ConstantUtil.DEVICE_NO_ADAS, ConstantUtil.DEVICE_EXTENDS_PARAM_SETTING, param);
    }

    public static void setDSMAlarmThreshold(int type, int value) {
        DeviceExtendParamInfo param = new DeviceExtendParamInfo(0x0d, type, value);
        param.getCmd();
        DeviceChannelUtils.send(ctx, ConstantUtil.DEVICE_NO_DSM, ConstantUtil.DEVICE_EXTENDS_PARAM_SETTING, param);
    }

}
