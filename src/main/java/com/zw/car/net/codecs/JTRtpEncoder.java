/*
 * Netty outbound encoder that writes each RtpDataInfo as a fixed five-byte header followed by the
 * bytes the message encodes itself into.
 */
package com.zw.car.net.codecs;

import com.zw.car.net.msg.body.video.rtmp.RtpDataInfo;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;
import io.netty.util.ReferenceCountUtil;

public class JTRtpEncoder extends MessageToByteEncoder<RtpDataInfo> {
    private static final String TAG = "JTRtpEncoder";

    @Override
    protected void encode(ChannelHandlerContext ctx, RtpDataInfo msg, ByteBuf out) {
        // The temporary buffer is released once its bytes are copied into out.
        ByteBuf rtpBuf = ctx.alloc().directBuffer();
        msg.encode(rtpBuf);

        //frame header "01cd" followed by 0x81
        out.writeByte(0x30);
        out.writeByte(0x31);
        out.writeByte(0x63);
        out.writeByte(0x64);
        out.writeByte(0x81);

        out.writeBytes(rtpBuf);

        ReferenceCountUtil.release(rtpBuf);
    }
}
