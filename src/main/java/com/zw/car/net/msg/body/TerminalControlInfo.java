package com.zw.car.net.msg.body;

import com.zw.car.net.msg.MessagePart;
import com.zw.car.net.utils.CoderUtil;

import io.netty.buffer.ByteBuf;

/**
 * 0x8105 终端控制
 */
public class TerminalControlInfo implements MessagePart {
    /*命令字 1无线升级 2控制终端连接指定服务器 3终端关机 4终端复位 5恢复出厂设置 6关闭数据通信 7关闭所有无线通信*/
    private int commandWord;
    /*命令参数, GBK*/
    private String commandParam = "";

    public int getCommandWord() {
        return commandWord;
    }

    public String getCommandParam() {
        return commandParam;
    }

    /**
     * The parameter runs to the end of the body; the trailing checksum byte is left unread.
     */
    @Override
    public void decode(ByteBuf buf) {
        commandWord = CoderUtil.getByte(buf);
        commandParam = CoderUtil.getGBKString(buf, buf.readableBytes() - 1);
    }
}
