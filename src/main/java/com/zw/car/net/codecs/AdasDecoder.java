package com.zw.car.net.codecs;

import com.zw.car.CarApplication;
import com.zw.car.net.handler.TagByteProcessor;
import com.zw.car.net.msg.DeviceMessagePacket;
import com.zw.car.net.msg.DeviceMessagePart;
import com.zw.car.net.msg.body.device.DeviceAdasInfo;
import com.zw.car.net.msg.body.device.DeviceAdasParamInfo;
import com.zw.car.net.msg.body.device.DeviceBaseInfo;
import com.zw.car.net.msg.body.device.DeviceCodeAck;
import com.zw.car.net.msg.body.device.DeviceDmsInfo;
import com.zw.car.net.msg.body.device.DeviceDmsParamInfo;
import com.zw.car.net.msg.body.device.DeviceEmptyDataAck;
import com.zw.car.net.msg.body.device.DeviceMediaByteInfo;
import com.zw.car.net.msg.body.device.DeviceParamExtendAck;
import com.zw.car.net.msg.body.device.DeviceStateInfo;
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

public class AdasDecoder extends ByteToMessageDecoder {
  private static final String TAG = "JTAdasDecoder";

  @Override
  protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out)
      throws Exception {
      // Set on every call, before any frame is found, so even data that fails to parse counts as a
      // reply.
      CarApplication.hasAck = true;
    // One frame per call: ByteToMessageDecoder calls again for the rest of the read, and a frame
    // still missing its tail flag waits in `in` for the next read. The flags are found before
    // unescaping, since an escaped 7E in the data is no flag.
    int head = in.forEachByte(TagByteProcessor.messageTag);
    // 如果没有找到头则直接返回
    if (head == -1) {
      in.skipBytes(in.readableBytes());
      return;
    }
    // 搜索尾标识
    int tail = in.forEachByte(head + 1, in.writerIndex() - head - 1, TagByteProcessor.messageTag);
    if (tail == -1) {
      return;
    }
    int length = tail - head - 1;
    // Two adjacent flags give an empty frame, which is dropped; the second flag opens the next.
    if (length == 0) {
      in.readerIndex(tail);
      return;
    }
    // 跳过尾的标识位
    in.readerIndex(tail + 1);
    try {
      // 数据转义: 取出一段完整的数据包
      ByteBuf packetBuf = getEscapeBytes(ctx.alloc(), in.slice(head + 1, length));
      //接收adas外设发送的数据
      LogU.i(TAG, "Receive from " + ConvertUtil.getHexBuf(packetBuf));
      // The first byte after the head flag is the check code, which AdasEncoder writes there; it
      // is skipped, not checked.
      packetBuf.skipBytes(1);
      DeviceMessagePacket packet = decodeMessage(packetBuf);
      if (packet != null) {
        out.add(packet);
      }

    } catch (Exception e) {
      LogU.e(TAG, "Failed to parse adas message.", e);
    }
  }

  // 去除转义字符
  private ByteBuf getEscapeBytes(ByteBufAllocator allocator, ByteBuf buf) {
    // The sequence 7d 02 becomes 7e and 7d 01 stays 7d. The 0x7d is rewritten in place in buf and
    // kept in its slice, and the byte after it is skipped. For example, 7d 02 41 gives 7e 41.
    List<ByteBuf> bufList = new ArrayList<>();
    int index = buf.forEachByte(TagByteProcessor.escapeTag);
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

  private DeviceMessagePacket decodeMessage(ByteBuf buf) {
    DeviceMessagePacket packet = null;
    // These indices are absolute in the slice, so they count from the check code byte, not from
    // the reader index. For codes 0x34 and 0x36, deviceNumber picks the ADAS body (0x64) or the DMS
    // body (0x65).
    int deviceNumber = buf.getByte(5) & ConstantUtil.BYTE;
    int funcCode = buf.getByte(6) & ConstantUtil.BYTE;
    DeviceMessagePart body;
    switch (funcCode) {
      case ConstantUtil.DEVICE_ADAS_BASE_INFO:
        body = new DeviceBaseInfo();
        break;
      case ConstantUtil.DEVICE_QUERY:
      case ConstantUtil.DEVICE_RECOVERY_DEFAULT:
        body = new DeviceEmptyDataAck();
        break;
      case ConstantUtil.DEVICE_DRIVE_PARAM_SETTING:
      case ConstantUtil.DEVICE_TAKE_PHOTO:
        body = new DeviceCodeAck();
        break;
      case ConstantUtil.DEVICE_RECEIVE_MEDIA:
        body = new DeviceMediaByteInfo();
        break;
      case ConstantUtil.DEVICE_DRIVE_PARAM_SELECT:
        if (deviceNumber == ConstantUtil.DEVICE_NO_ADAS) {
          body = new DeviceAdasParamInfo();
        } else if (deviceNumber == ConstantUtil.DEVICE_NO_DSM) {
          body = new DeviceDmsParamInfo();
        } else {
          body = null;
        }
        break;
      case ConstantUtil.DEVICE_ADAS_ALARM:
        LogU.w("======device_adas=====", "receive adas alarm(收到外设报警)");
        if (deviceNumber == ConstantUtil.DEVICE_NO_ADAS) {
          body = new DeviceAdasInfo();
        } else if (deviceNumber == ConstantUtil.DEVICE_NO_DSM) {
          body = new DeviceDmsInfo();
        } else {
          body = null;
        }
        break;
      case ConstantUtil.DEVICE_EXTENDS_PARAM_SETTING:
        body = new DeviceParamExtendAck();
        break;
      case ConstantUtil.DEVICE_STATE:
        body = new DeviceStateInfo();
        break;
      default:
        buf.skipBytes(buf.readableBytes());
        body = null;
    }
    // Unknown or ignored codes give null, so nothing is passed on.
    if (body == null) {
      return null;
    }
    packet = new DeviceMessagePacket();
    packet.setBody(body);
    packet.decode(buf);
    // Whatever the body leaves unread is dropped.
    buf.skipBytes(buf.readableBytes());
    return packet;
  }
}
