/*
 * Checks a password sent by the configuration tool against the stored one and answers with a
 * common result: code 1 on a match and 0 otherwise. The reply echoes the request's message ID.
 */
package com.zw.car.net.msg.handler.carconfig;

import com.zw.car.net.msg.MessagePacket;
import com.zw.car.net.msg.body.carconfig.AuthPasswordInfo;
import com.zw.car.net.msg.body.carconfig.CommonResultAck;
import com.zw.car.net.msg.handler.MessageHandler;
import com.zw.car.net.msg.handler.MsgHandler;
import com.zw.car.net.utils.ChannelUtil;
import com.zw.car.net.utils.ConstantUtil;
import com.zw.car.net.utils.LogU;
import com.zw.car.net.utils.StorageUtil;

import io.netty.channel.ChannelHandlerContext;

@MsgHandler(msgIds = ConstantUtil.CAR_CONFIG_T808_AUTH)
public class AuthPasswordHandler implements MessageHandler {
    @Override
    public void handle(ChannelHandlerContext ctx, MessagePacket packet) {
        AuthPasswordInfo info = (AuthPasswordInfo) packet.getBody();

        CommonResultAck resultAck = new CommonResultAck();
        resultAck.setMsgId(packet.getHead().getMsgID());

        // Falls back to a built-in default when nothing is stored under this key.
        String password = StorageUtil.getString("ipPassword", "12341234");
        // The comparison is exact and case-sensitive; a null password in the body gives code 0.
        if (password.equals(info.getPassword())) {
            LogU.d("===auth===", "验证成功");
            resultAck.setCode(1);
        } else {
            LogU.d("===auth===", "密码错误，验证失败");
            resultAck.setCode(0);
        }
        // The reply goes out on the same channel whatever the outcome.
        ChannelUtil.sendConfig(ctx, ConstantUtil.CAR_CONFIG_T808_COMMON_RESULT, resultAck);
    }
}
