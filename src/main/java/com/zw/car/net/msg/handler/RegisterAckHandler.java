/*
 * Handles the platform's reply to registration. A success result stores the returned auth code and
 * sends the auth message on the same channel. Any other result sends registration again, so the
 * device keeps retrying until the platform accepts it.
 */
package com.zw.car.net.msg.handler;

import com.zw.car.net.msg.MessagePacket;
import com.zw.car.net.msg.body.Auth;
import com.zw.car.net.msg.body.Register;
import com.zw.car.net.msg.body.RegisterAck;
import com.zw.car.net.utils.ConstantUtil;
import com.zw.car.net.utils.LogU;
import com.zw.car.net.utils.StorageUtil;

import io.netty.channel.ChannelHandlerContext;

@MsgHandler(msgIds = {ConstantUtil.T808_REGISTER_ACK})
public class RegisterAckHandler implements MessageHandler {

    private static final String TAG = "RegisterAckHandler";

    @Override
    public void handle(ChannelHandlerContext ctx, MessagePacket packet) {
        final RegisterAck body = packet.getBody();
        if (body.getRegRet() == ConstantUtil.ACK_SUCCESS) {
            // The same "authCode" key is removed by PlatformCommonAckHandler when auth is
            // rejected, which sends the device back through registration.
            StorageUtil.storeString("authCode", body.getAuthCode());
            Auth.send(ctx);
            LogU.i(TAG, "Register success, send auth message to server: " +
                    ctx.channel().remoteAddress());
        } else {
            // Each failed reply triggers exactly one new registration, with no delay or retry
            // limit here.
            Register.send(ctx);
            LogU.i(TAG, "Register failed, send register message to server: " +
                    ctx.channel().remoteAddress());
        }
    }
}
