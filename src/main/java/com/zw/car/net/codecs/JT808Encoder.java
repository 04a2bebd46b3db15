package com.zw.car.net.codecs;

import android.util.Log;

import com.zw.car.net.msg.MessageHead;
import com.zw.car.net.msg.MessagePacket;
import com.zw.car.net.msg.MessagePart;
import com.zw.car.net.utils.ConstantUtil;
import com.zw.car.net.utils.ConvertUtil;
import com.zw.car.net.utils.LogU;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;
import io.netty.util.ReferenceCountUtil;

import java.util.Arrays;

/**
 * Writes each MessagePacket as one or more frames: 0x7E, the escaped head, body and checksum, then
 * 0x7E. Bodies over 1023 bytes are split into numbered sub packages.
 */
public class JT808Encoder extends MessageToByteEncoder<MessagePacket> {
    private static final String TAG = "JT808Encoder";

    @Override
    protected void encode(ChannelHandlerContext ctx, MessagePacket msg, ByteBuf out) {
        ByteBuf headBuf = ctx.alloc().directBuffer();
        // The body is encoded into its own buffer so it can be sliced into 1023-byte chunks.
        ByteBuf content = headBuf.copy();

        MessageHead head = msg.getHead();
        MessagePart body = msg.getBody();
        body.encode(content);
        int readableBytes = content.readableBytes();

        // The length field has 10 bits, so one package holds at most 1023 bytes of body.
        if (readableBytes > 1023) {
            head.setSubPackage(1);
        }

        // Example: 2500 bytes give two full packages and one of 454, so three in all.
        int each = 1023;
        int packageCount = readableBytes / each;
        int lastPackageSize = readableBytes % each;
        if (lastPackageSize > 0) {
            packageCount++;//the last package
        }

        LogU.i(TAG, "packageLength: " + packageCount);

        int[] pkgIds = body.getPkgIds();
        //encoding
        if (packageCount == 0) {
            msg.encode(headBuf);

            int check = checksum(headBuf);
            headBuf.writeByte(check);

            // The added 12 is only an initial capacity. Escaping can double the size, and the
            // buffer grows to fit.
            ByteBuf escaped = ctx.alloc().directBuffer(headBuf.readableBytes() + 12);
            escape(headBuf, escaped);

            out.writeByte(ConstantUtil.T808_MSG_TAG);
            out.writeBytes(escaped);
            out.writeByte(ConstantUtil.T808_MSG_TAG);

            Log.i(TAG, "Send to " + ctx.channel().remoteAddress() + ": " + ConvertUtil.getHexBuf(out));
            ReferenceCountUtil.release(escaped);
        } else {
            for (int i = 0; i < packageCount; i++) {
                // When IDs are given, only those packages are sent again. They are package numbers
                // from 1, as i+1 goes in the head, and must be sorted for binarySearch.
                if (pkgIds != null) {
                    int index = Arrays.binarySearch(pkgIds, i + 1);
                    if (index < 0) {
                        continue;
                    }
                }
                ByteBuf msgWithHead = headBuf.copy();

                int subLength;
                if (i == packageCount - 1 && lastPackageSize > 0) {
                    subLength = lastPackageSize;
                } else {
                    subLength = each;
                }

                head.setBodySize(subLength);//encode sub package length
                // Numbering goes into the head only when the body exceeded 1023 bytes.
                if (head.getSubPackage() == 1) {
                    head.setPackageNO(i + 1);
                    head.setPackageSum(packageCount);
                }

                head.encode(msgWithHead);//headBuf: message id -- flow id

                //内容加入msgWithHead
                msgWithHead.writeBytes(content.slice(i * each, subLength));
                //rewrite the message property at offset 2
                msgWithHead.markWriterIndex();
                // Offset 2 holds the message property after the two-byte message ID. The writer
                // index is restored afterwards so the body stays after it.
                msgWithHead.writerIndex(2);
                msgWithHead.writeShort(head.getMsgProperty());
                msgWithHead.resetWriterIndex();

                // The checksum covers head and chunk before escaping, and the checksum byte itself
                // is escaped too.
                int checkByte = checksum(msgWithHead);
                msgWithHead.writeByte(checkByte);

                ByteBuf escaped = ctx.alloc().directBuffer(msgWithHead.readableBytes() + 12);
                escape(msgWithHead, escaped);
                ReferenceCountUtil.release(msgWithHead);

                out.writeByte(ConstantUtil.T808_MSG_TAG);
                out.writeBytes(escaped);
                out.writeByte(ConstantUtil.T808_MSG_TAG);

                // This logs all of out so far, including earlier frames.
                LogU.i(TAG, "Send to " + ctx.channel().remoteAddress() + ": " + ConvertUtil.getHexBuf(out));

                ReferenceCountUtil.release(escaped);
            }
        }
        ReferenceCountUtil.release(headBuf);
        content.release();
    }

    /**
     * 转义序列
     */
    private void escape(ByteBuf in, ByteBuf out) {
        // 0x7E becomes 7D 02 and 0x7D becomes 7D 01, so the output is at most twice the input. The
        // input's reader index is not moved.
        int startMarker;//标记字符
        for (startMarker = in.readerIndex(); startMarker < in.writerIndex(); startMarker++) {
            byte b = in.getByte(startMarker);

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

    /**
     * 计算byte的check
     */
    private int checksum(ByteBuf buf) {
        // XOR of every byte from index 0 to the writer index, ignoring the reader index. The byte
        // is sign-extended to int, but writeByte keeps only the low 8 bits.
        byte check = buf.getByte(0);

        for (int i = 1; i < buf.writerIndex(); i++) {
            check ^= buf.getByte(i);
        }
        return check;
    }

}
