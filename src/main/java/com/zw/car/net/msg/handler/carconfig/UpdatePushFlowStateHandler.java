/*
 * Turns screen recording on or off by setting the system property sys.se.screenrecord from the
 * update's record state. It then acknowledges with code 1 and the request's message id.
 */
package com.zw.car.net.msg.handler.carconfig;

import android.os.SystemProperties;

import com.zw.car.net.msg.MessagePacket;
import com.zw.car.net.msg.body.carconfig.CommonResultAck;
import com.zw.car.net.msg.body.carconfig.PushFlowStateInfo;
import com.zw.car.net.msg.handler.MessageHandler;
import com.zw.car.net.msg.handler.MsgHandler;
import com.zw.car.net.utils.ChannelUtil;
import com.zw.car.net.utils.ConstantUtil;
import com.zw.car.net.utils.LogU;

import io.netty.channel.ChannelHandlerContext;

@MsgHandler(msgIds = ConstantUtil.CAR_CONFIG_UPDATE_PUSH_FLOW_STATE)
public class UpdatePushFlowStateHandler implements MessageHandler {
    @Override
    public void handle(ChannelHandlerContext ctx, MessagePacket message) {
        PushFlowStateInfo pushFlowStateInfo = (PushFlowStateInfo) message.getBody();
        // Only a value of exactly 0x01 starts recording; 0 and any other value fall through to
        // stop.
        if (pushFlowStateInfo.getRecordState() == 0x01) {
            SystemProperties.set("sys.se.screenrecord", "start");
            LogU.d("======", "start push flow");
        } else {
            //默认关闭
            SystemProperties.set("sys.se.screenrecord", "stop");
            LogU.d("======", "stop push flow");

        }

        // Code 1 is fixed, so the reply does not report whether the property change took effect.
        CommonResultAck commonResultAck = new CommonResultAck();
        commonResultAck.setMsgId(message.getHead().getMsgID());
        commonResultAck.setCode(1);
        ChannelUtil.sendConfig(ctx, ConstantUtil.CAR_CONFIG_T808_COMMON_RESULT, commonResultAck);
    }
}
