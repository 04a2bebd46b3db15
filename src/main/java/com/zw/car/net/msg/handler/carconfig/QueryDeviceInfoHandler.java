/*
 * Builds a snapshot of device status for the configuration tool and sends it as the device query
 * acknowledgement. It gathers vendor name, app version, IMEI, carrier and network type, signal
 * level, satellite count and SIM ICCID from several helpers. getNetType turns the numeric network
 * state into a readable label.
 */
package com.zw.car.net.msg.handler.carconfig;

import com.zw.car.CarApplication;
import com.zw.car.config.ConfigRepository;
import com.zw.car.config.DeviceStatus;
import com.zw.car.net.msg.MessagePacket;
import com.zw.car.net.msg.body.carconfig.ConfigDeviceInfo;
import com.zw.car.net.msg.handler.MessageHandler;
import com.zw.car.net.msg.handler.MsgHandler;
import com.zw.car.net.utils.ChannelUtil;
import com.zw.car.net.utils.ConstantUtil;
import com.zw.car.net.utils.NetUtils;
import com.zw.car.net.utils.PhoneInfoUtils;

import io.netty.channel.ChannelHandlerContext;

@MsgHandler(msgIds = ConstantUtil.CAR_CONFIG_T808_QUERY_DEVICE)
public class QueryDeviceInfoHandler implements MessageHandler {

    @Override
    public void handle(ChannelHandlerContext ctx, MessagePacket packet) {
        ConfigDeviceInfo deviceInfo = new ConfigDeviceInfo();

        // Device state is always reported as 0 here.
        deviceInfo.setDeviceState(0);
        deviceInfo.setDeviceModel(ConfigRepository.getConfigInfo().getVendorName());
        deviceInfo.setVersionCode(PhoneInfoUtils.getVersionName());
        deviceInfo.setImei(PhoneInfoUtils.getIMEI(CarApplication.getInstance()));

        String operatorName = NetUtils.getOperatorName(PhoneInfoUtils.getSimIccid());
        String netType = getNetType();
        // Combines carrier and type, for example a carrier name followed by "(4G)"; operatorName
        // must be non-null or concat throws.
        deviceInfo.setNetName(operatorName.concat("(").concat(netType).concat(")"));
        deviceInfo.setSignalLevel(CarApplication.getInstance().getSignalLevel());
        deviceInfo.setSatelliteNum(DeviceStatus.INSTANCE.getSatellites());
        deviceInfo.setIccid(PhoneInfoUtils.getSimIccid());

        ChannelUtil.sendConfig(ctx, ConstantUtil.CAR_CONFIG_T808_QUERY_DEVICE_ACK, deviceInfo);
    }

    /**
     * Maps network state codes 1 to 6 to wifi, 2G, 3G, 4G, 5G and an unknown-network label. Any
     * other code, including 0, keeps the no-network label the variable starts with.
     */
    private String getNetType() {
        int networkType = NetUtils.getNetworkState(CarApplication.getInstance());
        String netTypeStr = "无网络";
        switch (networkType) {
            case 1:
                netTypeStr = "wifi";
                break;
            case 2:
                netTypeStr = "2G";
                break;
            case 3:
                netTypeStr = "3G";
                break;
            case 4:
                netTypeStr = "4G";
                break;
            case 5:
                netTypeStr = "5G";
                break;
            case 6:
                netTypeStr = "未知网络";
                break;
            default:
                break;
        }
        return netTypeStr;
    }
}
