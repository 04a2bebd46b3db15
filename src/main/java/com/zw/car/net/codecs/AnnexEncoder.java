package com.zw.car.net.codecs;

import com.zw.car.net.msg.body.annexupload.AnnexStreamInfo;
import com.zw.car.net.utils.ConvertUtil;
import com.zw.car.net.utils.LogU;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;
import io.netty.util.ReferenceCountUtil;

/**
 * Frames an AnnexStreamInfo by writing four fixed lead bytes and then the bytes the message
 * encodes, with no flags, escaping or check code. The scratch buffer is released after its bytes
 * are copied into the output.
 */
public class AnnexEncoder extends MessageToByteEncoder<AnnexStreamInfo> {
    private static final String TAG = "JTRtpEncoder";

    @Override
    protected void encode(ChannelHandlerContext ctx, AnnexStreamInfo msg, ByteBuf out) {
        ByteBuf cacheBuf = ctx.alloc().directBuffer();
        msg.encode(cacheBuf);
        out.writeByte(0x30);
        out.writeByte(0x31);
        out.writeByte(0x63);
        out.writeByte(0x64);
        out.writeBytes(cacheBuf);
        ReferenceCountUtil.release(cacheBuf);
        LogU.i(TAG, "Send to " + ctx.channel().remoteAddress() + ": " + ConvertUtil.getHexBuf(out));
    }
}
