package com.zw.car.net.codecs;

import com.zw.car.net.handler.TagByteProcessor;
import com.zw.car.net.msg.MessagePacket;
import com.zw.car.net.msg.MessagePart;
import com.zw.car.net.msg.body.CarControlInfo;
import com.zw.car.net.msg.body.CircleAreaDeleteInfo;
import com.zw.car.net.msg.body.CircleAreaSettingInfo;
import com.zw.car.net.msg.body.CommonAck;
import com.zw.car.net.msg.body.DataPassThroughInfo;
import com.zw.car.net.msg.body.DevicePropertyAck;
import com.zw.car.net.msg.body.DriveRecordInfo;
import com.zw.car.net.msg.body.DriveRecordParamInfo;
import com.zw.car.net.msg.body.DriverIdentityInfoRequest;
import com.zw.car.net.msg.body.FillTransferPackageInfo;
import com.zw.car.net.msg.body.LinkDetectionInfo;
import com.zw.car.net.msg.body.MediaRetrieveInfo;
import com.zw.car.net.msg.body.MediaUploadAck;
import com.zw.car.net.msg.body.PhoneBookSettingInfo;
import com.zw.car.net.msg.body.PhoneCallBackInfo;
import com.zw.car.net.msg.body.PolygonAreaSettingInfo;
import com.zw.car.net.msg.body.RecordSoundStartInfo;
import com.zw.car.net.msg.body.RectAreaSettingInfo;
import com.zw.car.net.msg.body.RegisterAck;
import com.zw.car.net.msg.body.RollCallAck;
import com.zw.car.net.msg.body.RouteSettingInfo;
import com.zw.car.net.msg.body.RsaPublicKeyInfo;
import com.zw.car.net.msg.body.SelectAreaOrRouteInfo;
import com.zw.car.net.msg.body.ServerTimeInfo;
import com.zw.car.net.msg.body.TerminalControlInfo;
import com.zw.car.net.msg.body.TerminalParamQueryInfo;
import com.zw.car.net.msg.body.TerminalParamSettingInfo;
import com.zw.car.net.msg.body.TerminalUpgradePkgInfo;
import com.zw.car.net.msg.body.annexupload.AnnexUploadCompleteInfo;
import com.zw.car.net.msg.body.annexupload.AnnexUploadRequestInfo;
import com.zw.car.net.msg.body.monitor.CameraShootInfo;
import com.zw.car.net.msg.body.monitor.TemporaryGpsTrackInfo;
import com.zw.car.net.msg.body.monitor.TextDispatchInfo;
import com.zw.car.net.msg.body.video.playback.PlaybackVideoControl;
import com.zw.car.net.msg.body.video.playback.PlaybackVideoList;
import com.zw.car.net.msg.body.video.playback.PlaybackVideoMonthInfo;
import com.zw.car.net.msg.body.video.playback.PlaybackVideoRequest;
import com.zw.car.net.msg.body.video.realtime.RealtimeVideoControl;
import com.zw.car.net.msg.body.video.realtime.RealtimeVideoRequest;
import com.zw.car.net.utils.ConvertUtil;
import com.zw.car.net.utils.LogU;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufAllocator;
import io.netty.buffer.CompositeByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits the inbound byte stream into frames bounded by the message tag byte, unescapes each frame
 * and turns it into a MessagePacket whose body type is chosen by message ID. Frames that fail to
 * parse or carry an unknown ID produce nothing.
 */
public class JT808Decoder extends ByteToMessageDecoder {
    private static final String TAG = "JT808Decoder";

    @Override
    protected void decode(ChannelHandlerContext channelHandlerContext, ByteBuf byteBuf, List<Object> list) {
        // Returning without reading leaves the bytes buffered, and the decoder is called again
        // when more data arrives.
        if (byteBuf == null || byteBuf.readableBytes() < 16) {
            return;
        }

        // Everything buffered is dropped, including any partial frame. The tag searches below then
        // find nothing, so this call emits nothing.
        if (byteBuf.readableBytes() > 8000) {
            byteBuf.clear();
            LogU.e(TAG, "T808 message length exceeds max length.");
        }

        // forEachByte returns an absolute index, or -1 with nothing consumed. Bytes without a tag
        // therefore stay buffered until the size limit clears them.
        int messageStart = byteBuf.forEachByte(TagByteProcessor.messageTag);//find message start
        if (messageStart == -1) {//no finding
            return;
        }

        // The end is searched after the start tag; until it has arrived, the frame and its start
        // tag stay buffered for the next read.
        int messageEnd = byteBuf.forEachByte(messageStart + 1, byteBuf.writerIndex() - messageStart - 1, TagByteProcessor.messageTag);//find message end
        if (messageEnd == -1) {//no finding
            return;
        }
        // Moving past the start tag keeps the next search from finding the same byte again.
        byteBuf.readerIndex(messageStart + 1);

        // This counts the bytes strictly between the tags, e.g. start 3 and end 10 give 6. Two
        // adjacent tags give 0. In that case only the first tag is consumed, and the second
        // becomes the next start.
        int messageLength = messageEnd - messageStart - 1;
        if (messageLength == 0 || messageLength == -1) {//blank message
        } else {
            // The slice shares memory with the inbound buffer and is not a copy, so the unescaping
            // below rewrites those bytes in place.
            ByteBuf messageBuf = byteBuf.readSlice(messageLength);//find message, reader index move to 1 after message
            // Consumes the end tag so the next call starts after this frame.
            byteBuf.skipBytes(1);

            // The frame is already consumed, so a malformed one is logged and dropped without
            // closing the channel.
            try {
                ByteBuf escapedBuf = getEscapeBytes(channelHandlerContext.alloc(), messageBuf);
                LogU.i(TAG, "Receive from " + channelHandlerContext.channel().remoteAddress() + ": " + ConvertUtil.getHexBuf(escapedBuf));
                MessagePacket msgPacket = decodeMessage(escapedBuf);
                if (msgPacket != null) {
                    list.add(msgPacket);
                }
            } catch (Exception e) {
                LogU.e(TAG, "Failed to parse 808 message.", e);
            }

        }
    }

    /**
     * Reverses the sender's escaping without copying, turning each marker pair into one byte. A
     * second byte of 0x02 turns the marker into 0x7E, and any other second byte leaves the marker
     * as is. Example: 30 7D 02 31 gives the parts [30 7E] and [31].
     */
    private ByteBuf getEscapeBytes(ByteBufAllocator alloc, ByteBuf buf) {
        List<ByteBuf> bufs = new ArrayList<>();
        int markerIndex = buf.forEachByte(TagByteProcessor.escapeTag);
        while (markerIndex != -1) {
            // A marker as the last byte makes this read go out of range, and the exception drops
            // the frame.
            byte flag = buf.getByte(markerIndex + 1);
            if (flag == 0x02) {//7D02->7E
                buf.setByte(markerIndex, 0x7e);
            }

            // The index is absolute, so subtracting the reader index gives the length up to and
            // including the marker.
            bufs.add(buf.readSlice(markerIndex - buf.readerIndex() + 1));
            // Drops the second byte of the pair so it is never rescanned as a marker.
            buf.skipBytes(1);
            markerIndex = buf.forEachByte(TagByteProcessor.escapeTag);
        }
        // The tail after the last pair, possibly empty.
        bufs.add(buf.readSlice(buf.readableBytes()));

        return new CompositeByteBuf(alloc, true, bufs.size(), bufs);
    }

    private MessagePacket decodeMessage(ByteBuf buf) {
        MessagePart msgPart;
        // Read as unsigned, since IDs such as 0x8001 are negative as a short. getShort leaves the
        // reader index at 0 for the body decode.
        int messageId = buf.getShort(0) & 0xFFFF;
        switch (messageId) {
            case 0x8001:
                msgPart = new CommonAck();
                break;
            case 0x8003:
                msgPart = new FillTransferPackageInfo();
                break;
            case 0x8004:
                msgPart = new ServerTimeInfo();
                break;
            case 0x8100:
                msgPart = new RegisterAck();
                break;
            case 0x8103:
                msgPart = new TerminalParamSettingInfo();
                break;
            // Both IDs decode into the same body type.
            case 0x8104:
            case 0x8106:
                msgPart = new TerminalParamQueryInfo();
                break;
            case 0x8105:
                msgPart = new TerminalControlInfo();
                break;
            case 0x8107:
                msgPart = new DevicePropertyAck();
                break;
            case 0x8108:
                msgPart = new TerminalUpgradePkgInfo();
                break;
            case 0x8201:
                msgPart = new RollCallAck();
                break;
            case 0x8202:
                msgPart = new TemporaryGpsTrackInfo();
                break;
            case 0x8204:
                msgPart = new LinkDetectionInfo();
                break;
            case 0x8300:
                msgPart = new TextDispatchInfo();
                break;
            case 0x8400:
                msgPart = new PhoneCallBackInfo();
                break;
            case 0x8401:
                msgPart = new PhoneBookSettingInfo();
                break;
            case 0x8500:
                msgPart = new CarControlInfo();
                break;
            case 0x8600:
                msgPart = new CircleAreaSettingInfo();
                break;
            case 0x8601:
            // All four IDs share one body type.
            case 0x8603:
            case 0x8605:
            case 0x8607:
                msgPart = new CircleAreaDeleteInfo();
                break;

            case 0x8602:
                msgPart = new RectAreaSettingInfo();
                break;
            case 0x8604:
                msgPart = new PolygonAreaSettingInfo();
                break;
            case 0x8606:
                msgPart = new RouteSettingInfo();
                break;
            case 0x8608:
                msgPart = new SelectAreaOrRouteInfo();
                break;
            case 0x8700:
                msgPart = new DriveRecordInfo();
                break;
            case 0x8701:
                msgPart = new DriveRecordParamInfo();
                break;
            case 0x8702:
                msgPart = new DriverIdentityInfoRequest();
                break;
            case 0x8800:
                msgPart = new MediaUploadAck();
                break;
            case 0x8801:
                msgPart = new CameraShootInfo();
                break;
            case 0x8802:
                msgPart = new MediaRetrieveInfo();
                break;

            case 0x8804:
                msgPart = new RecordSoundStartInfo();
                break;
            case 0x8900:
                msgPart = new DataPassThroughInfo();
                break;
            case 0x8A00:
                msgPart = new RsaPublicKeyInfo();
                break;

            case 0x9101:
                msgPart = new RealtimeVideoRequest();
                break;
            case 0x9102:
                msgPart = new RealtimeVideoControl();
                break;

            case 0x9201:
                msgPart = new PlaybackVideoRequest();
                break;
            case 0x9202:
                msgPart = new PlaybackVideoControl();
                break;
            case 0x9205:
                msgPart = new PlaybackVideoList();
                break;
            case 0x9208:
                msgPart = new AnnexUploadRequestInfo();
                break;
            case 0x920F:
                msgPart = new PlaybackVideoMonthInfo();
                break;
            case 0x9212:
                msgPart = new AnnexUploadCompleteInfo();
                break;
            default:
                // Unknown IDs yield no packet.
                buf.skipBytes(buf.readableBytes());
                msgPart = null;
        }

        if (msgPart == null) {
            return null;
        } else {
            // The body type picked by ID is attached before decode reads the whole frame.
            MessagePacket msgPacket = new MessagePacket();
            msgPacket.setBody(msgPart);
            msgPacket.decode(buf);
            // Bytes the decode leaves unread are discarded.
            buf.skipBytes(buf.readableBytes());
            return msgPacket;
        }
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        ctx.fireExceptionCaught(cause);
    }

}
