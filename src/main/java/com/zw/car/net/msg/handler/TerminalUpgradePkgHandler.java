/*
 * Handles an upgrade package from the platform. It writes the package bytes to a file with a fixed
 * name and replies with a TerminalUpgradeAck. The ack reports success or failure according to
 * whether that write succeeded.
 */
package com.zw.car.net.msg.handler;

import com.zw.car.net.msg.MessagePacket;
import com.zw.car.net.msg.body.TerminalUpgradeAck;
import com.zw.car.net.msg.body.TerminalUpgradePkgInfo;
import com.zw.car.net.utils.ChannelUtil;
import com.zw.car.net.utils.ConstantUtil;
import com.zw.car.net.utils.FileUtils;

import io.netty.channel.ChannelHandlerContext;

@MsgHandler(msgIds = {ConstantUtil.T808_TERMINAL_UPGRADE_PACKAGE})
public class TerminalUpgradePkgHandler implements MessageHandler {

    @Override
    public void handle(ChannelHandlerContext ctx, MessagePacket packet) {

        TerminalUpgradePkgInfo pkgInfo = packet.getBody();
        TerminalUpgradeAck bean = new TerminalUpgradeAck();
        // The fixed name means each new package is written under the same file name,
        // "car1.0_release.apk".
        boolean writeSuccess = FileUtils.byte2File(pkgInfo.getUpgradeData(), "car1.0_release.apk");

        // The upgrade type is always 0; only the result varies with the write outcome.
        bean.setUpgradeType(0);
        if (writeSuccess) {
            bean.setUpgradeResult(ConstantUtil.ACK_SUCCESS);
        } else {
            bean.setUpgradeResult(ConstantUtil.ACK_FAIL);
        }

        ChannelUtil.send(ctx, ConstantUtil.T808_TERMINAL_UPGRADE_PACKAGE_ACK, bean);

    }
}
