/*
 * Applies a driver-monitoring settings update. contrastDmsInfo compares the received body with the
 * stored copy and pushes changed sensitivity and alarm thresholds to the device. When anything
 * differed, handle then replaces the shared CarApplication.dmsInfo and saves the body. Several
 * fields make no device call and only affect whether the body is saved. A result acknowledgement
 * with code 1 is sent whether or not anything changed, and also when saving fails.
 */
package com.zw.car.net.msg.handler.carconfig;

import com.zw.car.CarApplication;
import com.zw.car.net.msg.MessagePacket;
import com.zw.car.net.msg.body.carconfig.CommonResultAck;
import com.zw.car.net.msg.body.carconfig.DmsInfo;
import com.zw.car.net.msg.body.device.DeviceSettingSender;
import com.zw.car.net.msg.handler.MessageHandler;
import com.zw.car.net.msg.handler.MsgHandler;
import com.zw.car.net.utils.ChannelUtil;
import com.zw.car.net.utils.ConstantUtil;
import com.zw.car.net.utils.FileStorageUtils;

import io.netty.channel.ChannelHandlerContext;

/**
 * Handles message 0x5036. Pushes changed driver-monitoring sensitivity and thresholds to the
 * device, saves the settings when any of them changed and acknowledges.
 */
@MsgHandler(msgIds = ConstantUtil.CAR_CONFIG_UPDATE_DMS_INFO)
public class UpdateDmsInfoHandler implements MessageHandler {
    @Override
    public void handle(ChannelHandlerContext ctx, MessagePacket message) {
        DmsInfo dmsInfo = (DmsInfo) message.getBody();
        if (contrastDmsInfo(dmsInfo)) {
            // The DMS query answers from this copy.
            CarApplication.dmsInfo = dmsInfo;
            // A save failure is printed and swallowed so that the acknowledgement below still goes
            // out.
            try {
                FileStorageUtils.saveFile2Local(dmsInfo, DmsInfo.class.getSimpleName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        CommonResultAck commonResultAck = new CommonResultAck();
        commonResultAck.setMsgId(message.getHead().getMsgID());
        commonResultAck.setCode(1);
        ChannelUtil.sendConfig(ctx, ConstantUtil.CAR_CONFIG_T808_COMMON_RESULT, commonResultAck);
    }

    //对比配置项，如有修改则下传
    private boolean contrastDmsInfo(DmsInfo dmsInfo) {
        //获取本地配置
        DmsInfo localData = (DmsInfo)
                FileStorageUtils.readFileFromLocal(DmsInfo.class.getSimpleName());
        // Nothing stored yet: compare with the defaults the query reports.
        if (localData == null) localData = new DmsInfo();

        // Only sensitivity and the seven alarm thresholds reach the device, and each threshold
        // goes through setDSMAlarmThreshold with its own fixed selector. For example, a change to
        // yawnTT alone gives one setDSMAlarmThreshold(11, yawnTT) call and a true result.
        boolean flag = false;
        if (dmsInfo.getSensitivity() != localData.getSensitivity()) {
            // This call passes 2 as the third argument, where the ADAS sensitivity calls pass 1.
            DeviceSettingSender.setSensitivity(1, dmsInfo.getSensitivity(), 2);
            flag = true;
        }

        // lrGlanceSwitch has no device call, so a change here only marks the body for saving.
        if (dmsInfo.getLrGlanceSwitch() != localData.getLrGlanceSwitch()) {
            flag = true;
        }

        if (dmsInfo.getLowHeadTT() != localData.getLowHeadTT()) {
            DeviceSettingSender.setDSMAlarmThreshold(4, dmsInfo.getLowHeadTT());
            flag = true;
        }

        if (dmsInfo.getYawnTT() != localData.getYawnTT()) {
            DeviceSettingSender.setDSMAlarmThreshold(11, dmsInfo.getYawnTT());
            flag = true;
        }

        if (dmsInfo.getCloseEyeTT() != localData.getCloseEyeTT()) {
            DeviceSettingSender.setDSMAlarmThreshold(1, dmsInfo.getCloseEyeTT());
            flag = true;
        }

        if (dmsInfo.getAnswerCallTT() != localData.getAnswerCallTT()) {
            DeviceSettingSender.setDSMAlarmThreshold(2, dmsInfo.getAnswerCallTT());
            flag = true;
        }
        if (dmsInfo.getSmokeFireTT() != localData.getSmokeFireTT()) {
            DeviceSettingSender.setDSMAlarmThreshold(3, dmsInfo.getSmokeFireTT());
            flag = true;
        }
        if (dmsInfo.getDeviateSeatTT() != localData.getDeviateSeatTT()) {
            DeviceSettingSender.setDSMAlarmThreshold(5, dmsInfo.getDeviateSeatTT());
            flag = true;
        }

        if (dmsInfo.getCoverCameraTT() != localData.getCoverCameraTT()) {
            DeviceSettingSender.setDSMAlarmThreshold(9, dmsInfo.getCoverCameraTT());
            flag = true;
        }

        // Switches, angles and tips go to no device setting, but a change in them is saved too.
        if (dmsInfo.getLrAngel() != localData.getLrAngel()
                || dmsInfo.getLowHeadSwitch() != localData.getLowHeadSwitch()
                || dmsInfo.getLowHeadAngel() != localData.getLowHeadAngel()
                || !dmsInfo.getLowHeadTip().equals(localData.getLowHeadTip())
                || dmsInfo.getYawnSwitch() != localData.getYawnSwitch()
                || dmsInfo.getYawnAngel() != localData.getYawnAngel()
                || !dmsInfo.getYawnTip().equals(localData.getYawnTip())
                || dmsInfo.getCloseEyeSwitch() != localData.getCloseEyeSwitch()
                || dmsInfo.getCloseEyeAngel() != localData.getCloseEyeAngel()
                || !dmsInfo.getCloseEyeTip().equals(localData.getCloseEyeTip())
                || dmsInfo.getAnswerCallSwitch() != localData.getAnswerCallSwitch()
                || dmsInfo.getAnswerCallSty() != localData.getAnswerCallSty()
                || !dmsInfo.getAnswerCallTip().equals(localData.getAnswerCallTip())
                || dmsInfo.getSmokeSwitch() != localData.getSmokeSwitch()
                || dmsInfo.getFireSwitch() != localData.getFireSwitch()
                || dmsInfo.getSmokeFirePostureSty() != localData.getSmokeFirePostureSty()
                || !dmsInfo.getSmokeFireTip().equals(localData.getSmokeFireTip())
                || dmsInfo.getDeviateSeatSwitch() != localData.getDeviateSeatSwitch()
                || !dmsInfo.getDeviateSeatTip().equals(localData.getDeviateSeatTip())
                || dmsInfo.getCoverCameraSwitch() != localData.getCoverCameraSwitch()
                || dmsInfo.getCoverCameraSsy() != localData.getCoverCameraSsy()
                || !dmsInfo.getCoverCameraTip().equals(localData.getCoverCameraTip())) {
            // Because the condition stops at the first difference, it only records that some
            // listed field changed, not which one. The body is saved whole either way.
            flag = true;
        }
        // A true result leads handle to replace CarApplication.dmsInfo and save. False skips both,
        // and the acknowledgement still follows.
        return flag;
    }
}
