/*
 * Turns a DeviceMessagePacket into one flagged frame for the peripheral link. The packet encodes
 * its body into a scratch buffer, a one-byte additive check code is taken over that body, and then
 * the check code and the body are each escaped into the output between two 0x7e flags. Both
 * scratch buffers are released inside the call once their bytes are copied.
 */
package com.zw.car.net.codecs;

import com.zw.car.net.msg.DeviceMessagePacket;
import com.zw.car.net.utils.ConstantUtil;
import com.zw.car.net.utils.ConvertUtil;
import com.zw.car.net.utils.LogU;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;
import io.netty.util.ReferenceCountUtil;

public class AdasEncoder extends MessageToByteEncoder<DeviceMessagePacket> {
  private static final String TAG = "JTAdasEncoder";

  @Override
  protected void encode(ChannelHandlerContext ctx, DeviceMessagePacket msg, ByteBuf out)
      throws Exception {
    // The body is built first because its check code goes before it. The frame is 0x7e, check
    // code, body, 0x7e, and the check code is escaped like the body.
    ByteBuf cacheBuf = ctx.alloc().directBuffer();
    msg.encode(cacheBuf);
    out.writeByte(ConstantUtil.T808_MSG_TAG);
    escape(Unpooled.wrappedBuffer(new byte[] {(byte) checkCode(cacheBuf)}), out);
    // The extra 12 bytes are only the starting capacity; the buffer grows if escaping doubles more
    // bytes than that.
    ByteBuf escapeBuf = ctx.alloc().directBuffer(cacheBuf.readableBytes() + 12);
    escape(cacheBuf, escapeBuf);
    ReferenceCountUtil.release(cacheBuf);
    //写入 adas数据包
    out.writeBytes(escapeBuf);
    out.writeByte(ConstantUtil.T808_MSG_TAG);
    int funcCode = msg.getHead().getFuncCode();
    if(funcCode != ConstantUtil.DEVICE_STATE_REALTIME) {
      //只有在不为0x31时才打印日志
      LogU.i(TAG, "Send to " + ctx.channel().remoteAddress() + ": " + ConvertUtil.getHexBuf(out));
    }
    ReferenceCountUtil.release(escapeBuf);
  }

  /**
   * Each flag byte becomes the escape tag plus the 7E filler, and each escape tag becomes the tag
   * plus the 7D filler, so no flag is left inside the frame.
   */
  private void escape(ByteBuf in, ByteBuf out) {
    // 转义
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

  private int checkCode(ByteBuf buf) {
    ConvertUtil.getHexBuf(buf);
    // Sums the signed bytes from index 2 to the writer index, so body bytes 0 and 1 are left out,
    // and keeps the low 8 bits. For bytes 0x10, 0xF5 and 0x03 at indices 2 to 4, the sum is 16 -
    // 11 + 3 = 8, which gives 0x08.
    int checkCode = buf.getByte(2);
    for (int i = 3; i < buf.writerIndex(); i++) {
      checkCode += buf.getByte(i);
    }
    return checkCode & ConstantUtil.BYTE;
  }
}
