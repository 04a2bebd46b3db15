/*
 * Wipes the SD card when the configuration tool asks and reports the outcome as a common result: 1
 * if the wipe reports success and 0 otherwise.
 */
package com.zw.car.net.msg.handler.carconfig;

import com.zw.car.net.msg.MessagePacket;
import com.zw.car.net.msg.body.carconfig.CommonResultAck;
import com.zw.car.net.msg.handler.MessageHandler;
import com.zw.car.net.msg.handler.MsgHandler;
import com.zw.car.net.utils.ChannelUtil;
import com.zw.car.net.utils.ConstantUtil;
import com.zw.car.net.utils.FileUtils;

import io.netty.channel.ChannelHandlerContext;

@MsgHandler(msgIds = ConstantUtil.CAR_CONFIG_FORMAT_SDCARD)
public class FormatSdCardHandler implements MessageHandler {
    @Override
    public void handle(ChannelHandlerContext ctx, MessagePacket packet) {
        // Runs on the calling thread, so the reply is sent only after the wipe returns.
        int result = FileUtils.wipingSdcard() ? 1 : 0;

        CommonResultAck resultAck = new CommonResultAck();
        resultAck.setCode(result);
        resultAck.setMsgId(packet.getHead().getMsgID());
        ChannelUtil.sendConfig(ctx, ConstantUtil.CAR_CONFIG_T808_COMMON_RESULT, resultAck);
    }
}
