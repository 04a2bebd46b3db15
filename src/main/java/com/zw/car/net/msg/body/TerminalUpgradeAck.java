/*
 * Builds the upgrade result notice: set the type and result, then encode writes them as two bytes.
 */
package com.zw.car.net.msg.body;

import com.zw.car.net.msg.MessagePart;

import io.netty.buffer.ByteBuf;

/**
 * 0x0108 终端升级结果通知
 */
public class TerminalUpgradeAck implements MessagePart {
    private int upgradeType;//升级类型 0终端 12道路运输证IC卡读卡器 52北斗卫星定位模块
    private int upgradeResult;//升级结果 0成功 1失败 2取消

    public void setUpgradeType(int upgradeType) {
        this.upgradeType = upgradeType;
    }

    public void setUpgradeResult(int upgradeResult) {
        this.upgradeResult = upgradeResult;
    }

    @Override
    public void encode(ByteBuf buf) {
        // writeByte keeps the low 8 bits, so the type codes 0, 12 and 52 each fit in one byte.
        buf.writeByte(upgradeType);
        buf.writeByte(upgradeResult);
    }
}
