/*
 * Frames a MessagePacket for the config link. The packet encodes itself into a scratch buffer and
 * an XOR check byte is appended. The whole buffer is then escaped into a second buffer and written
 * between two message flags, and both scratch buffers are released before the call returns.
 */
package com.zw.car.net.codecs;

import android.util.Log;

import com.zw.car.net.msg.MessagePacket;
import com.zw.car.net.utils.ConstantUtil;
import com.zw.car.net.utils.ConvertUtil;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;
import io.netty.util.ReferenceCountUtil;

public class CarConfigEncoder extends MessageToByteEncoder<MessagePacket> {
    private static final String TAG = "CarConfigEncoder";

    @Override
    protected void encode(ChannelHandlerContext ctx, MessagePacket msg, ByteBuf out) {
        ByteBuf cacheBuf = ctx.alloc().directBuffer();
        msg.encode(cacheBuf);
        // The XOR check byte is appended before escaping, so it is escaped like the body.
        cacheBuf.writeByte(checksum(cacheBuf));
        ByteBuf escapeBuf = ctx.alloc().directBuffer(cacheBuf.readableBytes() + 12);
        escape(cacheBuf, escapeBuf);
        ReferenceCountUtil.release(cacheBuf);
        out.writeByte(ConstantUtil.T808_MSG_TAG);
        out.writeBytes(escapeBuf);
        out.writeByte(ConstantUtil.T808_MSG_TAG);
        Log.i(TAG, "Send to " + ctx.channel().remoteAddress() + ": " + ConvertUtil.getHexBuf(out));
        ReferenceCountUtil.release(escapeBuf);
    }

    private void escape(ByteBuf in, ByteBuf out) {
        // Each flag byte becomes the escape tag plus the 7E filler, and each escape tag becomes
        // the tag plus the 7D filler; other bytes pass through unchanged.
        for (int i = in.readerIndex(); i < in.writerIndex(); i++) {
            byte b = in.getByte(i);
            if (b == ConstantUtil.T808_MSG_TAG) {
                out.writeByte(ConstantUtil.T808_ESCAPE_TAG);
                out.writeByte(ConstantUtil.T808_ESCAPE_FILLING_BYTE_7E);
            } else if (b == ConstantUtil.T808_ESCAPE_TAG) {
                out.writeByte(ConstantUtil.T808_ESCAPE_TAG);
                out.writeByte(ConstantUtil.T808_ESCAPE_FILLING_BYTE_7D);
            } else {
                out.writeByte(b);
            }
        }
    }

    private int checksum(ByteBuf buf) {
        // XORs every byte from index 0 to the writer index: 01 02 03 gives 01 ^ 02 = 03, and then
        // 03 ^ 03 = 00. A high result comes back sign-extended, and writeByte keeps only its low 8
        // bits.
        byte cs = buf.getByte(0);
        for (int i = 1; i < buf.writerIndex(); i++) {
            cs ^= buf.getByte(i);
        }
        return cs;
    }
}
