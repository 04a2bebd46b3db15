/*
 * Opens TCP links to a media server for RTP data, building a new Bootstrap per call on a shared
 * event loop group, with an RTP encoder and RTPHandler in the pipeline. The caller blocks until
 * the connect finishes, and a failed connect schedules a full retry in 10 seconds. Closing works
 * through the shared channel map, either by playback key or for every stored channel.
 */
package com.zw.car.net.client;

import com.zw.car.CarApplication;
import com.zw.car.constant.CameraDirect;
import com.zw.car.manager.ChannelManager;
import com.zw.car.net.codecs.JTRtpEncoder;
import com.zw.car.net.handler.RTPHandler;
import com.zw.car.net.utils.ConstantUtil;
import com.zw.car.net.utils.LogU;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.PooledByteBufAllocator;
import io.netty.channel.AdaptiveRecvByteBufAllocator;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.WriteBufferWaterMark;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.timeout.IdleStateHandler;

import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public enum RTPClient {

    INSTANCE;
    private static final String TAG = "RTPClient";
    private final EventLoopGroup group = new NioEventLoopGroup(Runtime.getRuntime().availableProcessors());

    /**
     * Blocks until the connect finishes. A failed connect returns its closed channel and retries
     * later; returns null if the wait is interrupted.
     */
    public Channel connect(String ip, int port) {
        LogU.d("====rtp===","ip:" + ip + ",port="+port);
        InetSocketAddress address = new InetSocketAddress(ip, port);
        Bootstrap client = new Bootstrap();
        client.group(group);
        client.channel(NioSocketChannel.class);
        client.option(ChannelOption.TCP_NODELAY, true);
        client.option(ChannelOption.SO_KEEPALIVE, true);
        client.option(ChannelOption.ALLOCATOR, PooledByteBufAllocator.DEFAULT);
        // isWritable() turns false once more than 64 KiB is queued for writing and turns true
        // again after it falls below 32 KiB.
        client.option(ChannelOption.WRITE_BUFFER_WATER_MARK, new WriteBufferWaterMark(32 * 1024, 64 * 1024));
        client.option(ChannelOption.RCVBUF_ALLOCATOR, new AdaptiveRecvByteBufAllocator());
        client.handler(new ChannelInitializer<SocketChannel>() {
            @Override
            protected void initChannel(SocketChannel ch) {
                // Fires a writer-idle event after 30 s without a write; no reader timeout is set.
                ch.pipeline().addLast("idleHandler", new IdleStateHandler(0, 30, 0));
                // No decoder is added, so inbound bytes reach RTPHandler undecoded.
                ch.pipeline().addLast("RTPEncoder", new JTRtpEncoder());
                ch.pipeline().addLast("RTPHandler", new RTPHandler());
            }
        });
        ChannelFuture future = null;
        try {
            // await() returns the future whether or not the connect succeeded, so the branch below
            // picks retry or success.
            future = client.connect(address).await();
            if (!future.isSuccess()) {
                connectFail(ip, port, future.channel());
            } else {
                LogU.i("===connect===","多媒体服务器已连接");
                connectSuccess(future.channel());
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Null only when the wait was interrupted, as future is assigned after await() returns.
        return future != null ? future.channel() : null;
    }

    private void connectFail(String ip, int port, Channel channel) {
        // Retries after 10 s, timed on the failed channel's event loop; the connect waits on the
        // app's executor, as waiting on an event loop of the group fails. The channel from that
        // retry is not returned to the first caller.
        channel.eventLoop().schedule(() -> CarApplication.getInstance().getExecutor()
                .execute(() -> INSTANCE.connect(ip, port)), 10, TimeUnit.SECONDS);
        LogU.i(TAG, "Connect failed, reconnect in 10s, server: " + channel.remoteAddress());
    }

    private void connectSuccess(Channel channel) {
        // The listener only logs; this enum keeps no reference to the channel that would need
        // clearing.
        channel.closeFuture().addListener((ChannelFutureListener) future -> {
            LogU.i("===connect===","多媒体服务器已断开");
        });
        LogU.i(TAG, "Connect success, server：" + channel.remoteAddress());
    }

    public void close(int channelId) {
        // Looks up the channel stored under the playback key for this camera; the entry stays in
        // the map after the close.
        Channel channel = ChannelManager.getInstance().get(ConstantUtil.PLAYBACK_CHANNEL + CameraDirect.getDirectNo(channelId));
        if (channel != null) {
            channel.close();
        }
    }

    public void closeAll() {
        // The map is shared, so this also closes the annex channel stored by AnnexClient; no
        // entries are removed here.
        Map<String, Channel> channels = ChannelManager.getInstance();
        Channel channel;
        for (String key : channels.keySet()) {
            channel = channels.get(key);
            if (channel != null) {
                channel.close();
            }
        }
    }
}
