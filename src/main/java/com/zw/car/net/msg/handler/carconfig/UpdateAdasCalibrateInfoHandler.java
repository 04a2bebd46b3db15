/*
 * Applies an ADAS camera calibration update. Each of five calibration values that differs from the
 * locally stored copy is pushed to the device through DeviceSettingSender. The whole body is saved
 * only if at least one value differed, and a result acknowledgement is returned whether or not
 * anything changed. handle drives the flow and relies on contrastInfo both for the device writes
 * and for the save decision.
 */
package com.zw.car.net.msg.handler.carconfig;

import com.zw.car.net.msg.MessagePacket;
import com.zw.car.net.msg.body.carconfig.AdasCalibrateInfo;
import com.zw.car.net.msg.body.carconfig.CommonResultAck;
import com.zw.car.net.msg.body.device.DeviceSettingSender;
import com.zw.car.net.msg.handler.MessageHandler;
import com.zw.car.net.msg.handler.MsgHandler;
import com.zw.car.net.utils.ChannelUtil;
import com.zw.car.net.utils.ConstantUtil;
import com.zw.car.net.utils.FileStorageUtils;

import io.netty.channel.ChannelHandlerContext;

@MsgHandler(msgIds = ConstantUtil.CAR_CONFIG_UPDATE_ADAS_CALIBRATE_INFO)
public class UpdateAdasCalibrateInfoHandler implements MessageHandler {
    @Override
    public void handle(ChannelHandlerContext ctx, MessagePacket message) {
        AdasCalibrateInfo adasCalibrateInfo = (AdasCalibrateInfo) message.getBody();
        // contrastInfo makes the device writes itself, and its return value only decides the save,
        // so an unchanged body leaves the stored file untouched.
        if (contrastInfo(adasCalibrateInfo)) {
            FileStorageUtils.saveFile2Local(adasCalibrateInfo, AdasCalibrateInfo.class.getSimpleName());
        }
        // This is sent even when nothing changed, with code 1 and the incoming message id echoed
        // back.
        CommonResultAck commonResultAck = new CommonResultAck();
        commonResultAck.setMsgId(message.getHead().getMsgID());
        commonResultAck.setCode(1);
        ChannelUtil.sendConfig(ctx, ConstantUtil.CAR_CONFIG_T808_COMMON_RESULT, commonResultAck);
    }

    //对比配置项，如有修改则下传
    private boolean contrastInfo(AdasCalibrateInfo adasCalibrateInfo) {

        //获取本地配置
        AdasCalibrateInfo localData = (AdasCalibrateInfo)
                FileStorageUtils.readFileFromLocal(AdasCalibrateInfo.class.getSimpleName());
        // Nothing stored yet: compare with the defaults the query reports.
        if (localData == null) localData = new AdasCalibrateInfo();

        // Each field is compared on its own and pushed with its own fixed parameter index. For
        // example, a body that differs only in height triggers one setCameraParam(1, height) call
        // and returns true.
        boolean flag = false;
        if (adasCalibrateInfo.getBumper() != localData.getBumper()) {
            DeviceSettingSender.setCameraParam(2, adasCalibrateInfo.getBumper());
            flag = true;
        }

        if (adasCalibrateInfo.getAxla() != localData.getAxla()) {
            DeviceSettingSender.setCameraParam(5, adasCalibrateInfo.getAxla());
            flag = true;
        }

        if (adasCalibrateInfo.getLeftw() != localData.getLeftw()) {
            DeviceSettingSender.setCameraParam(3, adasCalibrateInfo.getLeftw());
            flag = true;
        }

        if (adasCalibrateInfo.getRightw() != localData.getRightw()) {
            DeviceSettingSender.setCameraParam(4, adasCalibrateInfo.getRightw());
            flag = true;
        }

        if (adasCalibrateInfo.getHeight() != localData.getHeight()) {
            DeviceSettingSender.setCameraParam(1, adasCalibrateInfo.getHeight());
            flag = true;
        }
        return flag;
    }
}
