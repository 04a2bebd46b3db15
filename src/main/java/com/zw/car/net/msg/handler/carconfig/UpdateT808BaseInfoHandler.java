/*
 * Applies new T808 base settings. It points AppConfig at the received server address, copies
 * server, device and vehicle fields into the stored ConfigInfo, saves it, and triggers a reconnect
 * on the shared NettyClient. It then acknowledges with a CommonAck. The configuration is saved
 * before the reconnect is triggered.
 */
package com.zw.car.net.msg.handler.carconfig;

import com.zw.car.config.AppConfig;
import com.zw.car.config.ConfigInfo;
import com.zw.car.config.ConfigRepository;
import com.zw.car.net.client.NettyClient;
import com.zw.car.net.msg.MessagePacket;
import com.zw.car.net.msg.body.CommonAck;
import com.zw.car.net.msg.body.carconfig.T808BaseInfo;
import com.zw.car.net.msg.handler.MessageHandler;
import com.zw.car.net.msg.handler.MsgHandler;
import com.zw.car.net.utils.ChannelUtil;
import com.zw.car.net.utils.ColorUtil;
import com.zw.car.net.utils.ConstantUtil;

import io.netty.channel.ChannelHandlerContext;

@MsgHandler(msgIds = ConstantUtil.CAR_CONFIG_UPDATE_T808_BASE_INFO)
public class UpdateT808BaseInfoHandler implements MessageHandler {
    @Override
    public void handle(ChannelHandlerContext ctx, MessagePacket message) {
        T808BaseInfo t808BaseInfo = (T808BaseInfo) message.getBody();
        //获取本地数据
        ConfigInfo configInfo = ConfigRepository.getConfigInfo();
        //替换服务器相关信息
        AppConfig.setIP(t808BaseInfo.getIp(),
                t808BaseInfo.getPort());

        // AppConfig and the stored ConfigInfo both receive the address, so the change holds in
        // memory and in the saved configuration.
        configInfo.setServerHost(t808BaseInfo.getIp());
        configInfo.setServerPort(t808BaseInfo.getPort());
        //设备信息
        configInfo.setDeviceMobile(t808BaseInfo.getSimNo());
        configInfo.setDeviceImei(t808BaseInfo.getDeviceId());
        //车辆信息
        configInfo.setPlateLicense(t808BaseInfo.getCarNumber());
        // The plate color arrives in the body's form and is stored as the id that
        // ColorUtil.getColorId maps it to.
        configInfo.setPlateColor(ColorUtil.getColorId(t808BaseInfo.getCarColor()));
        configInfo.setCarVin(t808BaseInfo.getCarVin());
        configInfo.setProvince(t808BaseInfo.getProvince());

        //存储相关信息
        ConfigRepository.saveConfigInfo(configInfo);
        // Reconnect to the new address, as the server screen does.
        NettyClient.INSTANCE.switchConnect();
        //给服务器回应
        CommonAck commonAck = new CommonAck();
        // The acknowledgement is written to ctx after switchConnect has been called, with serial 0
        // and a fixed success result of 0.
        commonAck.setMsgSNAck(0);
        commonAck.setMsgIdAck(message.getHead().getMsgID());
        commonAck.setResult(0);
        ChannelUtil.sendConfig(ctx, ConstantUtil.CAR_CONFIG_T808_COMMON, commonAck);
    }
}
