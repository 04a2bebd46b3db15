package com.zw.car.net.msg.handler;

import com.zw.car.net.msg.MessagePacket;
import com.zw.car.net.msg.body.DriverIdentityInfoUpload;
import com.zw.car.net.utils.ChannelUtil;
import com.zw.car.net.utils.ConstantUtil;
import com.zw.car.net.utils.DateUtil;

import io.netty.channel.ChannelHandlerContext;

/**
 * 请求输入驾驶员身份信息
 */
@MsgHandler(msgIds = ConstantUtil.T808_DRIVER_IDENTITY_INFO_REQUEST)
public class DriverIdentityRequestHandler implements MessageHandler {
    @Override
    public void handle(ChannelHandlerContext ctx, MessagePacket packet) {
        // Replies under 1794 with the current time. The terminal holds no driver data, so the
        // other fields go out empty. The request contents are not read.
        DriverIdentityInfoUpload info = new DriverIdentityInfoUpload();
        info.setTime(DateUtil.getCurrDate(DateUtil.YYMMDDHHMMSS));
        info.setDriverName("");
        info.setQcCode("");
        info.setCaName("");
        info.setCerValidity("");
        info.setDriverIdCardNo("");
        ChannelUtil.send(ctx, ConstantUtil.T808_DRIVER_IDENTITY_INFO_UPLOAD, info);
    }
}
