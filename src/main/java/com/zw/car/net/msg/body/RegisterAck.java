/*
 * Decodes the platform's reply to registration: a 2-byte echoed serial, a 1-byte result and, only
 * when the result is 0, an auth code.
 */
package com.zw.car.net.msg.body;

import com.zw.car.net.msg.MessagePart;
import com.zw.car.net.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

import java.nio.charset.Charset;

public class RegisterAck implements MessagePart {
    private int msgSNAck;
    private int regRet;
    private String authCode = "";

    public int getMsgSNAck() {
        return msgSNAck;
    }

    public void setMsgSNAck(int msgSNAck) {
        this.msgSNAck = msgSNAck;
    }

    public int getRegRet() {
        return regRet;
    }

    public void setRegRet(int regRet) {
        this.regRet = regRet;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    @Override
    public void decode(ByteBuf input) {
        msgSNAck = CoderUtil.getShort(input);
        regRet = CoderUtil.getByte(input);
        if (regRet == 0) {//注册成功
            // Takes every remaining byte except the last as GBK text; for any non-zero result,
            // authCode keeps its previous value, which is the empty default on a fresh object.
            authCode = CoderUtil.getGBKString(input, input.readableBytes() - 1);
        }
    }

    @Override
    public void encode(ByteBuf output) {
        output.writeShort(msgSNAck);
        output.writeByte(regRet);
        output.writeBytes(authCode.getBytes(Charset.forName("GBK")));
    }
}
