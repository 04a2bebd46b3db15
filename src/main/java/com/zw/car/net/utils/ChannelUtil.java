/*
 * Keeps per-connection protocol state in Netty channel attributes and writes messages through the
 * channel. Four independent serial counters live there (main message, alarm annex, annex and RTP
 * package). The senders that number their messages read the current value, stamp it into the
 * packet head and store value + 1 before the write. After a successful write through either send
 * or sendExistLocalGpsData, the serial is marked pending in a per-channel BitSet, and a delayed
 * task fires the message as a user event for resending if it is still pending. initMsgAck must run
 * on a channel before any of those writes completes, and setConfigInfo before send or sendAnnex
 * with a message id, because both values are read without a default.
 */
package com.zw.car.net.utils;

import com.zw.car.CarApplication;
import com.zw.car.config.ConfigInfo;
import com.zw.car.config.DeviceStatus;
import com.zw.car.db.entity.GPSEntity;
import com.zw.car.net.msg.MessagePacket;
import com.zw.car.net.msg.MessagePart;
import com.zw.car.net.msg.body.annexupload.AnnexStreamInfo;
import com.zw.car.net.msg.body.gps.T808GpsBatch;
import com.zw.car.net.msg.body.video.rtmp.RtpDataInfo;

import io.netty.channel.Channel;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.util.AttributeKey;

import java.util.BitSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ChannelUtil {
    private static final String TAG = "ChannelUtil";
    /**
     * Set by setAuth and read by isAuth; a channel that was never marked reads as not
     * authenticated.
     */
    private static final AttributeKey<Boolean> AUTH_FLAG_KEY = AttributeKey.valueOf("jt808.AuthFlag");
    /**
     * Main serial counter, shared by send, sendExistLocalGpsData and sendConfig, so their messages
     * draw from one sequence; reads as 0 until first stored.
     */
    private static final AttributeKey<Integer> MSG_SN_KEY = AttributeKey.valueOf("jt808.MsgSN");

    public static int getMsgSN(ChannelHandlerContext ctx) {
        return ctx.channel().hasAttr(MSG_SN_KEY) ? ctx.channel().attr(MSG_SN_KEY).get() : 0;
    }

    public static void setMsgSN(ChannelHandlerContext ctx, Integer sn) {
        ctx.channel().attr(MSG_SN_KEY).set(sn);
    }

    //alarm attach
    private static final AttributeKey<Integer> ALARM_ANNEX_MSG_SN_KEY = AttributeKey.valueOf("alarmAnnex.MsgSN");

    public static void setAlarmAnnexMsgSN(Channel channel, Integer sn) {
        channel.attr(ALARM_ANNEX_MSG_SN_KEY).set(sn);
    }

    public static int getAlarmAnnexMsgSN(Channel channel) {
        // Returns -1 when nothing was stored, unlike the other counters here, which start at 0.
        return channel.hasAttr(ALARM_ANNEX_MSG_SN_KEY) ? channel.attr(ALARM_ANNEX_MSG_SN_KEY).get() : -1;
    }

    //annex
    private static final AttributeKey<Integer> ANNEX_MSG_SN_KEY = AttributeKey.valueOf("annex.MsgSN");

    public static void setAnnexMsgSN(Channel channel, Integer sn) {
        channel.attr(ANNEX_MSG_SN_KEY).set(sn);
    }

    public static int getAnnexMsgSN(Channel channel) {
        return channel.hasAttr(ANNEX_MSG_SN_KEY) ? channel.attr(ANNEX_MSG_SN_KEY).get() : 0;
    }

    /**
     * RTP package counter; sendRTP stores the number after the one it was given once its write
     * completes.
     */
    private static final AttributeKey<Integer> PACKAGE_SN_KEY = AttributeKey.valueOf("jtRtp.packageSN");

    public static int getPackageSN(Channel channel) {
        return channel.hasAttr(PACKAGE_SN_KEY) ? channel.attr(PACKAGE_SN_KEY).get() : 0;
    }

    public static void setPackageSN(Channel channel, Integer sn) {
        channel.attr(PACKAGE_SN_KEY).set(sn);
    }

    public static boolean isAuth(ChannelHandlerContext ctx) {
        return ctx.channel().hasAttr(AUTH_FLAG_KEY) ? ctx.channel().attr(AUTH_FLAG_KEY).get() : false;
    }

    public static void setAuth(ChannelHandlerContext ctx, boolean auth) {
        ctx.channel().attr(AUTH_FLAG_KEY).set(auth);
    }

    /**
     * One bit per serial: set means written and waiting for an ack, clear means acknowledged,
     * already resent or never written.
     */
    private static final AttributeKey<BitSet> MSG_ACK_KEY = AttributeKey.valueOf("jt808.MsgAck");

    public static void initMsgAck(ChannelHandlerContext ctx) {
        // Replaces any earlier BitSet, so marks pending on this channel are dropped. The size is
        // only an initial capacity; BitSet grows for larger serials.
        ctx.channel().attr(MSG_ACK_KEY).set(new BitSet(65535));
    }

    public static void ackMsgSN(ChannelHandlerContext ctx, int msgSN) {
        // Clearing the bit stops the pending check scheduled in onMessageSendSuccess from firing
        // for this serial.
        ctx.channel().attr(MSG_ACK_KEY).get().clear(msgSN);
    }

    public static boolean isMsgSNAck(ChannelHandlerContext ctx, int msgSN) {
        // True whenever the bit is clear, which includes serials that were never written.
        return !ctx.channel().attr(MSG_ACK_KEY).get().get(msgSN);
    }

    private static final AttributeKey<ConfigInfo> DEVICE_CONFIG_KEY = AttributeKey.valueOf("device.config");

    //set deviceMobile
    public static void setConfigInfo(Channel channel, ConfigInfo configInfo) {
        channel.attr(DEVICE_CONFIG_KEY).set(configInfo);
    }

    public static ConfigInfo getConfigInfo(Channel channel) {
        // Null if setConfigInfo was never called for this channel.
        return channel.attr(DEVICE_CONFIG_KEY).get();
    }

    /**
     * Skips sending when NetUtils reports no network; then the serial is not advanced and only a
     * log line is written. Example: with the counter at 7, the head gets serial 7 and 8 is stored.
     */
    public static void send(ChannelHandlerContext ctx, Integer msgId, MessagePart msg) {
        if (NetUtils.isNetworkConnected(CarApplication.getInstance())) {
            int msgSN = getMsgSN(ctx);
            String deviceMobile = getConfigInfo(ctx.channel()).getDeviceMobile();
            MessagePacket message = new MessagePacket(msgId, deviceMobile, msg);
            message.getHead().setMsgSN(msgSN);
            // The counter is advanced before the write, so it moves on even if the write later
            // fails.
            setMsgSN(ctx, msgSN + 1);
            // Only a successful write enters ack tracking; a failed one is neither logged nor
            // retried here.
            ctx.writeAndFlush(message).addListener((ChannelFutureListener) future -> {
                if (future.isSuccess()) {
                    onMessageSendSuccess(ctx, message);
                }
            });
        } else {
            LogU.d("===send failure===", "没有网络连接");
        }
    }

    /**
     * Each queued record goes out as its own message with the next serial. Records flagged for
     * re-upload are skipped. Once its write succeeds, a record is kept under the serial it went out
     * with, flagged for re-upload, for the platform's re-send request (0x8003).
     */
    public static void sendExistLocalGpsData(ChannelHandlerContext ctx, Integer msgId) {
        if (DbManager.getGpsDao().checkNull() == 0) {
            //no data to send.
            return;
        }
        // Records the serial this batch starts at under the message id, before any record takes a
        // serial.
        CarApplication.msgSNMap.put(msgId.toString(), getMsgSN(ctx));
        List<GPSEntity> gpsEntities = DbManager.getGpsDao().getAll();
        if (null == gpsEntities || gpsEntities.isEmpty()) return;
        for (int i = 0; i < gpsEntities.size(); i++) {
            GPSEntity entity = gpsEntities.get(i);
            T808GpsBatch gpsInfo = T808GpsBatch.localEntityToGpsBatch(entity);
            MessagePacket message = new MessagePacket(msgId, entity.getMobile(), gpsInfo);
            // Skipped records take no serial, so serials stay consecutive across the records
            // actually written: with the counter at 10 and three unflagged records, they go out as
            // 10, 11 and 12, and 13 is stored.
            if (!entity.isNeedReUpload()) {
                int msgSN = getMsgSN(ctx);
                message.getHead().setMsgSN(msgSN);
                setMsgSN(ctx, msgSN + 1);
                ctx.writeAndFlush(message).addListener((ChannelFutureListener) future -> {
                    if (future.isSuccess()) {
                        // The row is deleted and then saved again under msgSN, the value this
                        // lambda captured for this record, not a fresh read of the counter.
                        DbManager.getGpsDao().delete(entity);
                        T808GpsBatch.saveGpsData(entity.getMobile(), msgSN, gpsInfo.getGpsInfo(), true);
                        onMessageSendSuccess(ctx, message);
                    } else {
                        LogU.e(TAG, "Failed to send message.", future.cause());
                    }
                });
            }
        }
    }

    /**
     * Message Sent to Server
     *
     * @param ctx     handler context
     * @param message message package
     */
    public static void send(ChannelHandlerContext ctx, MessagePacket message) {
        // Writes the packet with whatever serial its head already has; no counter is read or
        // advanced and no network check is made. A successful write enters ack tracking like the
        // other send.
        ctx.writeAndFlush(message).addListener((ChannelFutureListener) future -> {
            if (future.isSuccess()) {
                onMessageSendSuccess(ctx, message);
            } else {
                LogU.e(TAG, "Failed to send message.", future.cause());
            }
        });
    }

    /**
     * Message Sent Success
     *
     * @param ctx     handler context
     * @param message message package
     */
    private static void onMessageSendSuccess(ChannelHandlerContext ctx, MessagePacket message) {
        // Marks the serial as pending and schedules one check. The delay grows with the global
        // retry count read from DeviceStatus: retry 0 gives 10 s, retry 2 gives 30 s.
        int msgSN = message.getHead().getMsgSN();
        ctx.channel().attr(MSG_ACK_KEY).get().set(msgSN);
        int retry = DeviceStatus.INSTANCE.getRetry();
        ctx.executor().schedule(() -> {
            // Still pending at check time: the message goes to the next inbound handler as a user
            // event, and the bit is cleared so this check cannot fire twice for the same write.
            if (!ChannelUtil.isMsgSNAck(ctx, msgSN)) {
                ctx.fireUserEventTriggered(message);
                ChannelUtil.ackMsgSN(ctx, msgSN);
                // The new retry count is built from the value read when the check was scheduled,
                // not from DeviceStatus at run time, and DeviceStatus is shared by every channel.
                DeviceStatus.INSTANCE.setRetry(retry + 1);
                LogU.e(TAG, "Message resend, msgSN: " + msgSN);
            }
        }, (retry + 1) * 10L, TimeUnit.SECONDS);
    }


    /**
     * The package number is supplied by the caller rather than read from the channel counter;
     * nothing here puts it into msg.
     */
    public static void sendRTP(Channel channel, RtpDataInfo msg, int packageSN) {
        channel.writeAndFlush(msg).addListener((ChannelFutureListener) future -> {
            // Runs whether or not the write succeeded, so the next package number always becomes
            // packageSN + 1.
            ChannelUtil.setPackageSN(channel, packageSN + 1);
            if (future.isSuccess()) {
            } else {
            }
        });
    }

    /**
     * Writes a raw stream packet with no serial and no ack tracking.
     */
    public static void sendAnnex(Channel channel, AnnexStreamInfo msg) {
        channel.writeAndFlush(msg).addListener((ChannelFutureListener) future -> {
            if (future.isSuccess()) {
            } else {
            }
        });

    }

    public static void sendAnnex(Channel channel, Integer msgId, MessagePart msg) {
        // Uses the annex counter, which is separate from the one used by send(). The serial is
        // kept per id and serial, so that the server's ack of each one can be matched.
        int msgSN = getAnnexMsgSN(channel);
        // Example: id 100 with serial 3 stores the key "100_3" mapped to 3.
        CarApplication.msgSNMap.put(msgId + "_" + msgSN, msgSN);
        String deviceMobile = getConfigInfo(channel).getDeviceMobile();
        MessagePacket message = new MessagePacket(msgId, deviceMobile, msg);
        message.getHead().setMsgSN(msgSN);
        setAnnexMsgSN(channel, msgSN + 1);
        // No ack tracking or resend check is set up for annex messages.
        channel.writeAndFlush(message).addListener((ChannelFutureListener) future -> {
            if (future.isSuccess()) {
            } else {
            }
        });
    }

    /**
     * 参数配置
     *
     * @param ctx   handler context
     * @param msgId message id
     * @param msg   message body
     */

    public static void sendConfig(ChannelHandlerContext ctx, Integer msgId, MessagePart msg) {
        // Draws from the main counter shared with send, but takes the phone number from
        // CarApplication instead of the channel's ConfigInfo, and makes no network check or ack
        // tracking.
        int msgSN = getMsgSN(ctx);
        String phone = CarApplication.getInstance().getPhone();
        MessagePacket message = new MessagePacket(msgId, phone, msg);
        message.getHead().setMsgSN(msgSN);
        setMsgSN(ctx, msgSN + 1);
        ctx.writeAndFlush(message).addListener((ChannelFutureListener) future -> {
            if (future.isSuccess()) {
            } else {
                LogU.d("====carConfig===", "send Failure");
            }
        });
    }
}
