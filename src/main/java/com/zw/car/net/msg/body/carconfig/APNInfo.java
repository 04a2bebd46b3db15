/*
 * Holds the APN settings and converts them to and from a byte layout. The layout is a one-byte
 * parameter count, then the APN, user name and password, then a one-byte authentication mode. Each
 * of the three strings is written as a one-byte length followed by its GBK bytes. decode and
 * encode must follow the same order, so any change to one must be made in the other. The strings
 * start empty, and paramCount and authModel start at zero.
 */
package com.zw.car.net.msg.body.carconfig;

import com.zw.car.net.msg.MessagePart;
import com.zw.car.net.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * APN参数配置消息
 *
 */
public class APNInfo implements MessagePart {
    /**
     * 参数个数
     */
    private int paramCount = 0;
    /**
     * APN
     */
    private String apn = "";
    /**
     * 用户名
     */
    private String userName = "";
    /**
     * 密码
     */
    private String password = "";
    /**
     * 鉴权模式 0-pap,1-chap
     */
    private int authModel = 0;

    public String getApn() {
        return apn;
    }

    public void setApn(String apn) {
        this.apn = apn;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getAuthModel() {
        return authModel;
    }

    public void setAuthModel(int authModel) {
        this.authModel = authModel;
    }

    public int getParamCount() {
        return paramCount;
    }

    public void setParamCount(int paramCount) {
        this.paramCount = paramCount;
    }

    @Override
    public void decode(ByteBuf bb) {
        // The fields are read in the same order encode writes them: paramCount, apn, userName,
        // password, authModel.
        paramCount = bb.readByte();
        // Each string starts with its byte length. Reading exactly that many bytes leaves the
        // buffer at the next field's length byte, or at authModel after the password.
        int len = bb.readByte();
        apn = CoderUtil.getGBKString(bb, len);

        len = bb.readByte();
        userName = CoderUtil.getGBKString(bb, len);

        len = bb.readByte();
        password = CoderUtil.getGBKString(bb, len);

        authModel = CoderUtil.getByte(bb);
    }

    @Override
    public void encode(ByteBuf bb) {
        bb.writeByte(paramCount);
        // The length written is the GBK byte count, not the character count. GBK uses two bytes
        // per Chinese character, so a two-character Chinese user name gives a length byte of 4.
        byte[] bytes = CoderUtil.GBKStringToBytes(apn);
        bb.writeByte(bytes.length);
        bb.writeBytes(bytes);

        bytes = CoderUtil.GBKStringToBytes(userName);
        bb.writeByte(bytes.length);
        bb.writeBytes(bytes);

        bytes = CoderUtil.GBKStringToBytes(password);
        bb.writeByte(bytes.length);
        bb.writeBytes(bytes);

        bb.writeByte(authModel);
    }

    @Override
    public String toString() {
        // paramCount is not included in this text.
        return "APNInfo{" +
                "apn='" + apn + '\'' +
                ", userName='" + userName + '\'' +
                ", password='" + password + '\'' +
                ", authModel=" + authModel +
                '}';
    }
}
