package com.zw.car.net.msg.body.carconfig;

import com.zw.car.net.msg.MessagePart;
import com.zw.car.net.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * 配置工具登录密码验证
 * Body: BYTE length, then that many GBK bytes of password.
 */
public class AuthPasswordInfo implements MessagePart {
    /**
     * 密码
     */
    private String password = "";

    public String getPassword() {
        return password;
    }

    @Override
    public void decode(ByteBuf bb) {
        int len = CoderUtil.getByte(bb);
        password = CoderUtil.getGBKString(bb, len);
    }
}
