/*
 * Netty inbound decoder that cuts JT808 frames out of the byte stream, restores escaped bytes and
 * turns each frame into a MessagePacket. decode finds a frame between two tag bytes and passes its
 * content to getEscapeBytes, which rebuilds the unescaped bytes from slices. decodeMessage then
 * reads the message id, picks the body class, and lets MessagePacket decode into it. Each call
 * handles at most one frame, and an incomplete frame stays in the base class's cumulation for a
 * later call.
 */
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

public class JT808Decoder extends ByteToMessageDecoder {
    private static final String TAG = "JT808Decoder";

    @Override
    protected void decode(ChannelHandlerContext channelHandlerContext, ByteBuf byteBuf, List<Object> list) {
        // Fewer than 16 readable bytes are left for a later call, even if a shorter complete frame
        // is already there.
        if (byteBuf == null || byteBuf.readableBytes() < 16) {
            return;
        }

        // An oversized cumulation is discarded whole; after clear() nothing is readable, so the
        // tag search below finds nothing and the call returns.
        if (byteBuf.readableBytes() > ConstantUtil.T808_BUFF_ITEM_MAX_LEN) {
            byteBuf.clear();
            LogU.e(TAG, "T808 message length exceeds max length.");
        }

        // The result is an absolute index; -1 means the processor never stopped, so no start tag
        // has arrived and everything stays buffered.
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
        // Moving the reader past the start tag also drops any bytes before it. Example: readable
        // bytes 00 7E A B C 7E at indexes 0-5 give start 1 and end 5, so the reader goes to 2 and
        // the length is 3.
        byteBuf.readerIndex(messageStart + 1);

        int messageLength = messageEnd - messageStart - 1;
        // Two adjacent tags give length 0: only the first tag is consumed, so the second becomes
        // the start tag on the next call.
        if (messageLength == 0 || messageLength == -1) {//blank message
        } else {
            // readSlice shares the cumulation's memory rather than copying, so the escape step
            // edits these bytes in place; skipBytes then consumes the end tag.
            ByteBuf messageBuf = byteBuf.readSlice(messageLength);//find message, reader index move to 1 after message
            byteBuf.skipBytes(1);

            // A failure while unescaping or parsing is logged and the frame dropped; its bytes are
            // already consumed, so the next call starts at the following frame.
            try {
                ByteBuf escapedBuf = getEscapeBytes(channelHandlerContext.alloc(), messageBuf);
                LogU.i(TAG, "Receive from " + channelHandlerContext.channel().remoteAddress() + ": " + ConvertUtil.getHexBuf(escapedBuf));
                MessagePacket msgPacket = decodeMessage(escapedBuf);
                // decodeMessage returns null for an id with no matching body, and then nothing is
                // passed on.
                if (msgPacket != null) {
                    list.add(msgPacket);
                }
            } catch (Exception e) {
                LogU.e(TAG, "Failed to parse 808 message.", e);
            }

        }
    }

    /**
     * Each escape byte and its follower collapse to one byte. If the follower is the 7E filling
     * byte, the escape byte is overwritten with the message tag, as in 7D 02 becoming 7E. For any
     * other follower the escape byte is kept and the follower dropped. An escape byte in last
     * place makes the read past the slice throw, which decode catches.
     */
    private ByteBuf getEscapeBytes(ByteBufAllocator alloc, ByteBuf buf) {
        List<ByteBuf> bufs = new ArrayList<>();
        // Without an index, forEachByte searches from the reader index and returns an absolute
        // index.
        int markerIndex = buf.forEachByte(TagByteProcessor.escapeTag);
        while (markerIndex != -1) {
            byte flag = buf.getByte(markerIndex + 1);
            if (flag == ConstantUtil.T808_ESCAPE_FILLING_BYTE_7E) {//7D02->7E
                buf.setByte(markerIndex, ConstantUtil.T808_MSG_TAG);
            }

            // The slice runs from the reader index through the escape byte, which now holds the
            // restored value; skipping one byte drops the follower.
            bufs.add(buf.readSlice(markerIndex - buf.readerIndex() + 1));
            buf.skipBytes(1);
            markerIndex = buf.forEachByte(TagByteProcessor.escapeTag);
        }
        // The remainder after the last escape byte, possibly empty, is always added, so the list
        // is never empty.
        bufs.add(buf.readSlice(buf.readableBytes()));

        // The maximum component count equals the slice count, so the slices are joined without
        // being consolidated into a copy.
        return new CompositeByteBuf(alloc, true, bufs.size(), bufs);
    }

    /**
     * Picks the body class from the message id and lets MessagePacket read the frame into it; ids
     * without a case consume the frame and yield null.
     */
    private MessagePacket decodeMessage(ByteBuf buf) {
        MessagePart msgPart;
        // getShort(0) reads the first two bytes without moving the reader index, so
        // MessagePacket.decode still sees the id at the start.
        int messageId = buf.getShort(0) & ConstantUtil.SHORT;
        switch (messageId) {
            case ConstantUtil.T808_PLAT_GE_ACK:
                msgPart = new CommonAck();
                break;
            case ConstantUtil.T808_SERVER_FILL_TRANSFER_PKG_REQUEST:
                msgPart = new FillTransferPackageInfo();
                break;
            case ConstantUtil.T808_SERVER_TIME_ACK:
                msgPart = new ServerTimeInfo();
                break;
            case ConstantUtil.T808_REGISTER_ACK:
                msgPart = new RegisterAck();
                break;
            case ConstantUtil.T808_SETTING_TERMINAL_PARAM:
                msgPart = new TerminalParamSettingInfo();
                break;
            case ConstantUtil.T808_QUERY_TERMINAL_PARAM:
            case ConstantUtil.T808_QUERY_APPOINT_TERMINAL_PARAM:
                msgPart = new TerminalParamQueryInfo();
                break;
            case ConstantUtil.T808_TERMINAL_CONTROL:
                msgPart = new TerminalControlInfo();
                break;
            case ConstantUtil.T808_QUERY_TERMINAL_PROPERTY:
                msgPart = new DevicePropertyAck();
                break;
            case ConstantUtil.T808_TERMINAL_UPGRADE_PACKAGE:
                msgPart = new TerminalUpgradePkgInfo();
                break;
            case ConstantUtil.T808_ROLL_CALL:
                msgPart = new RollCallAck();
                break;
            case ConstantUtil.T808_TEMPORARY_GPS_TRACK:
                msgPart = new TemporaryGpsTrackInfo();
                break;
            case ConstantUtil.T808_LINK_DETECTION:
                msgPart = new LinkDetectionInfo();
                break;
            case ConstantUtil.T808_TEXT_DISPATCH:
                msgPart = new TextDispatchInfo();
                break;
            case ConstantUtil.T808_PHONE_CALL_BACK:
                msgPart = new PhoneCallBackInfo();
                break;
            case ConstantUtil.T808_SETTING_PHONE_BOOK:
                msgPart = new PhoneBookSettingInfo();
                break;
            case ConstantUtil.T808_CAR_CONTROL:
                msgPart = new CarControlInfo();
                break;
            case ConstantUtil.T808_SETTING_CIRCLE_AREA:
                msgPart = new CircleAreaSettingInfo();
                break;
            // These four delete ids share one body class.
            case ConstantUtil.T808_DELETE_CIRCLE_AREA:
            case ConstantUtil.T808_DELETE_RECT_AREA:
            case ConstantUtil.T808_DELETE_POLYGON_AREA:
            case ConstantUtil.T808_DELETE_ROUTE:
                msgPart = new CircleAreaDeleteInfo();
                break;

            case ConstantUtil.T808_SETTING_RECT_AREA:
                msgPart = new RectAreaSettingInfo();
                break;
            case ConstantUtil.T808_SETTING_POLYGON_AREA:
                msgPart = new PolygonAreaSettingInfo();
                break;
            case ConstantUtil.T808_SETTING_ROUTE:
                msgPart = new RouteSettingInfo();
                break;
            case ConstantUtil.T808_SELECT_AREA_OR_ROUTE:
                msgPart = new SelectAreaOrRouteInfo();
                break;
            case ConstantUtil.T808_DRIVE_RECORD_COLLECTION:
                msgPart = new DriveRecordInfo();
                break;
            case ConstantUtil.T808_DRIVE_RECORD_PARAM_DOWN:
                msgPart = new DriveRecordParamInfo();
                break;
            case ConstantUtil.T808_DRIVER_IDENTITY_INFO_REQUEST:
                msgPart = new DriverIdentityInfoRequest();
                break;
            case ConstantUtil.T808_MEDIA_DATA_UPLOAD_ACK:
                msgPart = new MediaUploadAck();
                break;
            case ConstantUtil.T808_CAMERA_SHOOTING:
                msgPart = new CameraShootInfo();
                break;
            case ConstantUtil.T808_MEDIA_DATA_RETRIEVE:
                msgPart = new MediaRetrieveInfo();
                break;

            case ConstantUtil.T808_RECORD_SOUND_START:
                msgPart = new RecordSoundStartInfo();
                break;
            case ConstantUtil.T808_DATA_PASS_THROUGH_DOWN:
                msgPart = new DataPassThroughInfo();
                break;
            case ConstantUtil.T808_PLAT_RSA_PUBLIC_KEY:
                msgPart = new RsaPublicKeyInfo();
                break;

            case ConstantUtil.T808_REQ_REALTIME_VIDEO:
                msgPart = new RealtimeVideoRequest();
                break;
            case ConstantUtil.T808_REQ_REALTIME_VIDEO_CTRL:
                msgPart = new RealtimeVideoControl();
                break;

            case 0x9201:
                msgPart = new PlaybackVideoRequest();
                break;
            case 0x9202:
                msgPart = new PlaybackVideoControl();
                break;
            case ConstantUtil.T808_SELECT_VIDEO_MONTH_DATE:
                msgPart = new PlaybackVideoList();
                break;
            case ConstantUtil.T808_ANNEX_UPLOAD_REQUEST:
                msgPart = new AnnexUploadRequestInfo();
                break;
            case ConstantUtil.T808_QUERY_VIDEO_MONTH_SOURCE:
                msgPart = new PlaybackVideoMonthInfo();
                break;
            case ConstantUtil.T808_ANNEX_UPLOAD_COMPLETE:
                msgPart = new AnnexUploadCompleteInfo();
                break;
            default:
                // The frame is consumed so nothing of it remains readable.
                buf.skipBytes(buf.readableBytes());
                msgPart = null;
        }

        if (msgPart == null) {
            return null;
        } else {
            // setBody comes before decode so the packet reads into the body type chosen above;
            // anything decode leaves unread is skipped afterwards.
            MessagePacket msgPacket = new MessagePacket();
            msgPacket.setBody(msgPart);
            msgPacket.decode(buf);
            buf.skipBytes(buf.readableBytes());
            return msgPacket;
        }
    }

    /**
     * Passes the exception unchanged to the next handler in the pipeline.
     */
    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        ctx.fireExceptionCaught(cause);
    }

}
