/*
 * Applies an ADAS alarm settings update. For each of eight switch, threshold and sensitivity
 * fields that differs from the locally stored copy, the matching setting is sent to the device and
 * the value is mirrored into the shared CarApplication.adasInfo. The whole body is saved when any
 * field differed. Fields equal to the stored copy are neither sent nor copied, and a result
 * acknowledgement with code 1 is returned whether or not anything changed.
 */
package com.zw.car.net.msg.handler.carconfig;

import com.zw.car.CarApplication;
import com.zw.car.net.msg.MessagePacket;
import com.zw.car.net.msg.body.carconfig.AdasInfo;
import com.zw.car.net.msg.body.carconfig.CommonResultAck;
import com.zw.car.net.msg.body.device.DeviceSettingSender;
import com.zw.car.net.msg.handler.MessageHandler;
import com.zw.car.net.msg.handler.MsgHandler;
import com.zw.car.net.utils.ChannelUtil;
import com.zw.car.net.utils.ConstantUtil;
import com.zw.car.net.utils.FileStorageUtils;

import io.netty.channel.ChannelHandlerContext;

@MsgHandler(msgIds = ConstantUtil.CAR_CONFIG_UPDATE_ADAS_INFO)
public class UpdateAdasInfoHandler implements MessageHandler {
    @Override
    public void handle(ChannelHandlerContext ctx, MessagePacket message) {
        AdasInfo adasInfo = (AdasInfo) message.getBody();
        // The received body is saved as a whole, so fields that matched are rewritten with the
        // same values.
        if (contrastAdasInfo(adasInfo)) {
            FileStorageUtils.saveFile2Local(adasInfo, AdasInfo.class.getSimpleName());
        }

        // The request's message id is echoed so the reply can be matched to it.
        CommonResultAck commonResultAck = new CommonResultAck();
        commonResultAck.setMsgId(message.getHead().getMsgID());
        commonResultAck.setCode(1);
        ChannelUtil.sendConfig(ctx, ConstantUtil.CAR_CONFIG_T808_COMMON_RESULT, commonResultAck);
    }

    //对比配置项，如有修改则下传
    private boolean contrastAdasInfo(AdasInfo adasInfo) {
        //获取本地配置
        AdasInfo localData = (AdasInfo)
                FileStorageUtils.readFileFromLocal(AdasInfo.class.getSimpleName());
        // Nothing stored yet: compare with the defaults the query reports.
        if (localData == null) localData = new AdasInfo();

        // Device pushes and in-memory updates happen field by field before handle saves anything,
        // so if the save throws, the device and CarApplication.adasInfo are already updated.
        boolean flag = false;
        if (adasInfo.getCollisionSwitch() != localData.getCollisionSwitch()) {
            // Switch fields become booleans by comparing with 1: a value of 1 enables, and 0 or
            // any other value disables.
            DeviceSettingSender.setIsFCAEnable(adasInfo.getCollisionSwitch() == 1);
            CarApplication.adasInfo.setCollisionSwitch(adasInfo.getCollisionSwitch());
            flag = true;
        }

        if (adasInfo.getCollisionTD() != localData.getCollisionTD()) {
            // Threshold and sensitivity values go to the device unchanged, each under its own
            // fixed selector. For example, a change to collisionTD alone produces one
            // setADASAlarmThreshold(1, collisionTD) call and a true result.
            DeviceSettingSender.setADASAlarmThreshold(1, adasInfo.getCollisionTD());
            CarApplication.adasInfo.setCollisionTD(adasInfo.getCollisionTD());
            flag = true;
        }

        if (adasInfo.getCarDcSwitch() != localData.getCarDcSwitch()) {
            DeviceSettingSender.setIsVDCAEnable(adasInfo.getCarDcSwitch() == 1);
            CarApplication.adasInfo.setCarDcSwitch(adasInfo.getCarDcSwitch());
            flag = true;
        }

        if (adasInfo.getCarDcTD() != localData.getCarDcTD()) {
            DeviceSettingSender.setADASAlarmThreshold(3, adasInfo.getCarDcTD());
            CarApplication.adasInfo.setCarDcTD(adasInfo.getCarDcTD());
            flag = true;
        }

        if (adasInfo.getLaneDepSwitch() != localData.getLaneDepSwitch()) {
            DeviceSettingSender.setIsLDAEnable(adasInfo.getLaneDepSwitch() == 1);
            CarApplication.adasInfo.setLaneDepSwitch(adasInfo.getLaneDepSwitch());
            flag = true;
        }

        if (adasInfo.getLaneDepSst() != localData.getLaneDepSst()) {
            // The third argument here and for pedestrian sensitivity is 1, while the DMS handler
            // passes 2 for its sensitivity.
            DeviceSettingSender.setSensitivity(2, adasInfo.getLaneDepSst(), 1);
            CarApplication.adasInfo.setLaneDepSst(adasInfo.getLaneDepSst());
            flag = true;
        }

        if (adasInfo.getPedCollisionSwitch() != localData.getPedCollisionSwitch()) {
            DeviceSettingSender.setIsPCAEnable(adasInfo.getPedCollisionSwitch() == 1);
            CarApplication.adasInfo.setPedCollisionSwitch(adasInfo.getPedCollisionSwitch());
            flag = true;
        }

        if (adasInfo.getPedCollisionSst() != localData.getPedCollisionSst()) {
            DeviceSettingSender.setSensitivity(4, adasInfo.getPedCollisionSst(), 1);
            CarApplication.adasInfo.setPedCollisionSst(adasInfo.getPedCollisionSst());
            flag = true;
        }
        return flag;
    }
}
