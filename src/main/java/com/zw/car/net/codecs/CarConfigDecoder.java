/*
 * Splits the config link's byte stream into frames bounded by 0x7e flags, unescapes each frame and
 * maps its two-byte command id to a body type that MessagePacket then decodes. Each decode call
 * handles at most one frame and leaves a partial frame in the input for a later read.
 * getEscapeBytes rebuilds the unescaped bytes as a composite of slices over the input.
 * decodeMessage returns null for unknown ids, so nothing reaches the next handler, and parse
 * errors are logged while the frame is dropped.
 */
package com.zw.car.net.codecs;

import com.zw.car.net.handler.TagByteProcessor;
import com.zw.car.net.msg.MessagePacket;
import com.zw.car.net.msg.MessagePart;
import com.zw.car.net.msg.body.CommonAck;
import com.zw.car.net.msg.body.carconfig.APNInfo;
import com.zw.car.net.msg.body.carconfig.AdasCalibrateInfo;
import com.zw.car.net.msg.body.carconfig.AdasInfo;
import com.zw.car.net.msg.body.carconfig.AuthPasswordInfo;
import com.zw.car.net.msg.body.carconfig.CameraDirectInfo;
import com.zw.car.net.msg.body.carconfig.ConfigDeviceInfo;
import com.zw.car.net.msg.body.carconfig.DmsInfo;
import com.zw.car.net.msg.body.carconfig.EmptyInfo;
import com.zw.car.net.msg.body.carconfig.PushFlowStateInfo;
import com.zw.car.net.msg.body.carconfig.Query808BaseInfo;
import com.zw.car.net.msg.body.carconfig.T808AlarmInfo;
import com.zw.car.net.msg.body.carconfig.T808BaseInfo;
import com.zw.car.net.utils.ConstantUtil;
import com.zw.car.net.utils.ConvertUtil;
import com.zw.car.net.utils.LogU;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufAllocator;
import io.netty.buffer.CompositeByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.util.ArrayList;
import java.util.List;

public class CarConfigDecoder extends ByteToMessageDecoder {
    private static final String TAG = "CarConfigDecoder";

    @Override
    protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out){
        // With fewer than 16 bytes buffered nothing is parsed yet, even if a shorter complete
        // frame is among them; the call waits for the next read.
        if (in == null || in.readableBytes() < 16) {
            //消息理论最小长度 7E 7F 00 01 00 01 00 45 00 45 00 01 00 00 27 7E
            return;
        }
        if (in.readableBytes() > ConstantUtil.T808_BUFF_ITEM_MAX_LEN) {
            // Clearing drops every buffered byte, so the head search below finds nothing and the
            // call returns; framing starts over with the next read.
            in.clear();
            LogU.e(TAG, "T808 message length exceeds max length.");
        }

        int head = in.forEachByte(TagByteProcessor.messageTag);
        // Without a head flag the bytes stay buffered until a flag arrives or the length cap
        // clears them.
        if (head == -1) {
            return;
        }
        // A frame whose tail flag has not arrived keeps its head flag in `in` for the next read.
        int tail = in.forEachByte(head + 1, in.writerIndex() - head - 1, TagByteProcessor.messageTag);
        if (tail == -1) {
            return;
        }
        // The reader moves past the head only once a tail has been found. With two adjacent flags
        // the length is 0 and the call returns with the second flag as the next head; because the
        // reader index moved, ByteToMessageDecoder calls decode again.
        in.readerIndex(head + 1);
        int length = tail - head - 1;
        if (length == 0 || length == -1) {
            return;
        }

        // The slice shares memory with the input, so unescaping writes into the received bytes;
        // the extra skip consumes the tail flag.
        ByteBuf packetBuf = in.readSlice(length);
        in.skipBytes(1);
        try {
            ByteBuf buf = getEscapeBytes(ctx.alloc(), packetBuf);
            LogU.i(TAG, "Receive from " + ctx.channel().remoteAddress() + ": " + ConvertUtil.getHexBuf(buf));
            MessagePacket packet = decodeMessage(buf);
            if (packet != null) {
                out.add(packet);
            }
        } catch (Exception e) {
            LogU.e(TAG, "Failed to parse 808 message.", e);
        }
    }


    // 去除转义字符
    private ByteBuf getEscapeBytes(ByteBufAllocator allocator, ByteBuf buf) {
        List<ByteBuf> bufList = new ArrayList<>();
        int index = buf.forEachByte(TagByteProcessor.escapeTag);
        // At each escape tag, a following 7E filler rewrites the tag in place to the message flag,
        // and otherwise the tag stays. The slice ends at the tag and the byte after it is skipped,
        // so A, escape, 7E filler, B becomes A, 7E, B without copying. An escape tag as the last
        // byte makes getByte read past the slice and throw, and decode logs that error.
        while (index != -1) {
            if (buf.getByte(index + 1) == ConstantUtil.T808_ESCAPE_FILLING_BYTE_7E) {
                buf.setByte(index, ConstantUtil.T808_MSG_TAG);
            }
            bufList.add(buf.readSlice(index - buf.readerIndex() + 1));
            buf.skipBytes(1);
            index = buf.forEachByte(TagByteProcessor.escapeTag);
        }
        bufList.add(buf.readSlice(buf.readableBytes()));
        return new CompositeByteBuf(allocator, true, bufList.size(), bufList);
    }

    //消息解析
    private MessagePacket decodeMessage(ByteBuf buf) {
        MessagePacket packet;
        MessagePart msgPart;
        // The command id is the first two bytes, read unsigned with absolute indices, so the
        // reader index is not moved for the body decode.
        int commandId = buf.getShort(0) & ConstantUtil.SHORT;
        switch (commandId) {
            case ConstantUtil.CAR_CONFIG_T808_COMMON:
                msgPart = new CommonAck();
                break;
            case ConstantUtil.CAR_CONFIG_T808_AUTH:
                msgPart = new AuthPasswordInfo();
                break;
            case ConstantUtil.CAR_CONFIG_T808_QUERY_DEVICE:
                msgPart = new ConfigDeviceInfo();
                break;
            case ConstantUtil.CAR_CONFIG_T808_APN_CONFIG:
            case ConstantUtil.CAR_CONFIG_QUERY_T808_ALARM_INFO:
            case ConstantUtil.CAR_CONFIG_QUERY_SDCARD:
            case ConstantUtil.CAR_CONFIG_FORMAT_SDCARD:
            case ConstantUtil.CAR_CONFIG_QUERY_ADAS_CALIBRATE_INFO:
            case ConstantUtil.CAR_CONFIG_QUERY_ADAS_INFO:
            case ConstantUtil.CAR_CONFIG_QUERY_DMS_INFO:
            case ConstantUtil.CAR_CONFIG_APP_RESTART:
                msgPart = new EmptyInfo();
                break;
            case ConstantUtil.CAR_CONFIG_T808_SET_APN_CONFIG:
                msgPart = new APNInfo();
                break;
            case ConstantUtil.CAR_CONFIG_UPDATE_T808_ALARM_INFO:
                msgPart = new T808AlarmInfo();
                break;
            case ConstantUtil.CAR_CONFIG_QUERY_T808_BASE_INFO:
                msgPart = new Query808BaseInfo();
                break;
            case ConstantUtil.CAR_CONFIG_UPDATE_T808_BASE_INFO:
                msgPart = new T808BaseInfo();
                break;
            case ConstantUtil.CAR_CONFIG_UPDATE_PUSH_FLOW_STATE:
                msgPart = new PushFlowStateInfo();
                break;
            case ConstantUtil.CAR_CONFIG_UPDATE_ADAS_CALIBRATE_INFO:
                msgPart = new AdasCalibrateInfo();
                break;
            case ConstantUtil.CAR_CONFIG_UPDATE_ADAS_ADJUST_CAMERA_DIRECT:
                msgPart = new CameraDirectInfo();
                break;
            case ConstantUtil.CAR_CONFIG_UPDATE_ADAS_INFO:
                msgPart = new AdasInfo();
                break;
            case ConstantUtil.CAR_CONFIG_UPDATE_DMS_INFO:
                msgPart = new DmsInfo();
                break;
            default:
                buf.skipBytes(buf.readableBytes());
                msgPart = null;
                break;
        }
        if (msgPart == null) {
            return null;
        }
        packet = new MessagePacket();
        packet.setBody(msgPart);
        packet.decode(buf);
        // Skipping whatever the packet left unread marks the whole frame as consumed, however much
        // the body decoded.
        buf.skipBytes(buf.readableBytes());
        return packet;
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        // Passes the exception unchanged to the next handler in the pipeline.
        ctx.fireExceptionCaught(cause);
    }
}
