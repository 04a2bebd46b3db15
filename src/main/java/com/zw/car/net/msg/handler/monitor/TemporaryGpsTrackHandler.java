package com.zw.car.net.msg.handler.monitor;

import com.zw.car.net.msg.MessageHead;
import com.zw.car.net.msg.MessagePacket;
import com.zw.car.net.msg.body.CommonAck;
import com.zw.car.net.msg.body.gps.T808GPSSender;
import com.zw.car.net.msg.body.monitor.TemporaryGpsTrackInfo;
import com.zw.car.net.msg.handler.MessageHandler;
import com.zw.car.net.msg.handler.MsgHandler;
import com.zw.car.net.utils.ConstantUtil;

import io.netty.channel.ChannelHandlerContext;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @description 临时位置跟踪控制
 */

@MsgHandler(msgIds = {ConstantUtil.T808_TEMPORARY_GPS_TRACK})
public class TemporaryGpsTrackHandler implements MessageHandler {

    // One timer is shared by every 0x8202 request to this handler instance.
    private Timer mTimer = new Timer();

    private TimerTask mTrackTask;

    @Override
    public void handle(ChannelHandlerContext ctx, MessagePacket msg) {

        TemporaryGpsTrackInfo body = msg.getBody();

        final int period = body.getInterval();

        final long term = body.getValidityTerm();

        MessageHead messageHead = msg.getHead();

        CommonAck.send(ctx, messageHead.getMsgID(), messageHead.getMsgSN(), ConstantUtil.ACK_SUCCESS);

        // Each new request cancels the running task, so an interval of zero or less only stops
        // tracking.
        if (mTrackTask != null) {
            mTrackTask.cancel();
            mTrackTask = null;
        }

        if (period <= 0) {
            return;
        }

        // timeRecord grows by period per send and is compared with term, both in seconds. With
        // period 1 and term 3 there are four sends (0 to 3 s); the fifth run cancels. Each task
        // keeps its own, so a run of the cancelled task cannot change the new one's.
        mTrackTask = new TimerTask() {
            private long timeRecord = 0;

            @Override
            public void run() {
                if (timeRecord > term){
                    cancel();
                } else {
                    T808GPSSender.get().send();
                    timeRecord = timeRecord + period;
                }
            }
        };

        // The first position is sent at once (delay 0).
        mTimer.schedule(mTrackTask, 0, period * 1000L);

    }
}
