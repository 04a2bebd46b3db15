/*
 * Handles a dispatched text message by acknowledging it with success at once, then speaking the
 * text through SystemTTS when the flag field holds 1 at position 3.
 */
package com.zw.car.net.msg.handler.monitor;

import com.zw.car.net.msg.MessageHead;
import com.zw.car.net.msg.MessagePacket;
import com.zw.car.net.msg.body.CommonAck;
import com.zw.car.net.msg.body.monitor.TextDispatchInfo;
import com.zw.car.net.msg.handler.MessageHandler;
import com.zw.car.net.msg.handler.MsgHandler;
import com.zw.car.net.utils.CoderUtil;
import com.zw.car.net.utils.ConstantUtil;
import com.zw.car.tts.SystemTTS;

import io.netty.channel.ChannelHandlerContext;

/**
 * @description 文本信息下发
 */
@MsgHandler(msgIds = {ConstantUtil.T808_TEXT_DISPATCH})
public class TextDispatchHandler implements MessageHandler {
    @Override
    public void handle(ChannelHandlerContext ctx, MessagePacket msg) {

        TextDispatchInfo textDispatchInfo = msg.getBody();

        MessageHead messageHead = msg.getHead();
        CommonAck.send(ctx, messageHead.getMsgID(), messageHead.getMsgSN(), ConstantUtil.ACK_SUCCESS);

        // Only a value of exactly 1 at position 3 leads to speech; with any other value the text
        // is acknowledged but never played.
        int msgFlag = CoderUtil.getValueAtPosition(textDispatchInfo.getFlag(),3);
        if (msgFlag == 1){
            SystemTTS.getInstance().playText(textDispatchInfo.getText());
        }

        CoderUtil.getValueAtPosition(textDispatchInfo.getFlag(),5);
    }

}
