/*
 * Keeps one TCP link to the platform at the address from AppConfig and reconnects it when it
 * drops. connect() and switchConnect() do their work on the app executor. There the address and
 * Bootstrap are rebuilt, then reConnect() starts an asynchronous connect whose listener runs on
 * the event loop. On success the channel becomes mChannel and gets a close listener: unless the
 * channel was replaced, the listener clears it and reconnects, or calls connect() again after a
 * switch. On failure a Timer retries after 10 seconds.
 */
package com.zw.car.net.client;

import com.zw.car.CarApplication;
import com.zw.car.config.AppConfig;
import com.zw.car.config.ConfigRepository;
import com.zw.car.net.codecs.JT808Decoder;
import com.zw.car.net.codecs.JT808Encoder;
import com.zw.car.net.handler.GpsReportHandler;
import com.zw.car.net.handler.T808MsgHandler;
import com.zw.car.net.utils.ChannelUtil;
import com.zw.car.net.utils.LogU;
import com.zw.car.net.utils.StorageUtil;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.PooledByteBufAllocator;
import io.netty.channel.AdaptiveRecvByteBufAllocator;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.timeout.IdleStateHandler;
import io.netty.util.concurrent.DefaultEventExecutorGroup;
import io.netty.util.concurrent.EventExecutorGroup;

import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public enum NettyClient {

    INSTANCE;

    private static final String TAG = "NettyClient";
    private Bootstrap client;
    private InetSocketAddress address;
    private final EventLoopGroup group = new NioEventLoopGroup(Runtime.getRuntime().availableProcessors());
    /**
     * T808MsgHandler and GpsReportHandler run on these 8 threads rather than on the I/O event
     * loop, so slow work there does not stall reads and writes.
     */
    private final EventExecutorGroup executorGroup = new DefaultEventExecutorGroup(8);
    /**
     * Channels by remote address; an entry is removed when the close listener of the current
     * channel goes on to reconnect.
     */
    private final Map<SocketAddress, Channel> channels = new HashMap<>();
    private Channel mChannel;
    /**
     * Writer-idle seconds; the initializer reads this field as each channel is set up, so a later
     * initClient() changes it for channels made by an older Bootstrap too.
     */
    private int interval = 30;


    /**
     * Set by switchConnect(); tells the close listener to call connect() for the new address
     * instead of reConnect(), and is cleared there.
     */
    private boolean isSwitchConnect = false;


    public void connect() {
        if (mChannel != null && mChannel.isActive()) {
            Channel active = mChannel;
            mChannel.closeFuture().addListener((ChannelFutureListener) future -> {
            });
            // Clearing mChannel makes isConnected() false, so the queued reConnect() below does
            // not return early; cleared before the close, it makes the closed channel's listener
            // leave the reconnect to it.
            mChannel = null;
            active.close();
        }
        // The rebuild and the connect run in this order on the executor, so reConnect() sees the
        // new address and Bootstrap.
        CarApplication.getInstance().getExecutor().execute(() -> {
            initAddress();
            initClient();
            LogU.i("===connect===", AppConfig.getIP() + ":" + AppConfig.getPort());
            reConnect();
        });
    }

    public void switchConnect() {
        // Set before the close is queued, so the close listener sees it; if no channel is active,
        // only the address changes.
        isSwitchConnect = true;
        CarApplication.getInstance().getExecutor().execute(() -> {
            initAddress();
            if (mChannel != null && mChannel.isActive()) {
                // The listener goes on whether it runs before or after mChannel is cleared: first
                // it finds mChannel equal to this channel, later it finds null with the flag set.
                mChannel.close();
                mChannel = null;
            }
        });
    }


    private void initAddress() {
        address = new InetSocketAddress(AppConfig.getIP(), AppConfig.getPort());
        String hostAddress = AppConfig.getIP() + ":" + AppConfig.getPort();
        StorageUtil.storeString("hostAddress", hostAddress);
        CarApplication.getTerminalParams().setHostAddress(hostAddress);
    }


    public void reConnect() {
        if (isConnected()) {
            return;
        }
        // Until connect() has run initAddress() and initClient() on the executor, a retry or
        // reconnect does nothing.
        if (client == null || address == null) {
            return;
        }
        LogU.d("===connect==", "connecting...");
        client.connect(address).addListener((ChannelFutureListener) future -> {
            final Channel channel = future.channel();
            if (!future.isSuccess()) {
                connectFail(channel);
            } else {
                connectSuccess(channel);
            }
        });
    }


    private void initClient() {
        interval = CarApplication.getTerminalParams().getInterval();
        client = new Bootstrap();
        client.group(group);
        client.channel(NioSocketChannel.class);
        client.option(ChannelOption.SO_KEEPALIVE, true);
        client.option(ChannelOption.ALLOCATOR, PooledByteBufAllocator.DEFAULT);
        client.option(ChannelOption.RCVBUF_ALLOCATOR, new AdaptiveRecvByteBufAllocator());
        client.handler(new ChannelInitializer<SocketChannel>() {
            @Override
            protected void initChannel(SocketChannel ch) {
                ch.pipeline().addLast("idleHandler", new IdleStateHandler(0, interval, 0));
                // Set before the channel is active: channelActive sends on another thread and may
                // run before connectSuccess().
                ChannelUtil.setConfigInfo(ch, ConfigRepository.getConfigInfo());
                ch.pipeline().addLast("decoder", new JT808Decoder());
                ch.pipeline().addLast("encoder", new JT808Encoder());

                ch.pipeline().addLast(executorGroup, "handler", new T808MsgHandler());
                ch.pipeline().addLast(executorGroup, "gpsReport", new GpsReportHandler());

            }
        });
    }


    private void connectFail(Channel channel) {
        // Each failure starts a new Timer whose thread runs the retry; reConnect() then uses
        // whatever address and Bootstrap are current.
        new Timer().schedule(new ConnectTask(), 10 * 1000);
        LogU.e("===connect===", "Connect failed, reconnect in 10s, server: " + channel.remoteAddress());
    }

    private void connectSuccess(Channel channel) {
        // Closes any previous channel once the new one is stored, so only one platform channel is
        // held at a time and the closed one's listener, run here on a shared event loop, sees it replaced.
        Channel previous = this.mChannel;
        this.mChannel = channel;
        if (previous != null) {
            previous.close();
        }
        SocketAddress address = channel.remoteAddress();

        ChannelUtil.setConfigInfo(channel, ConfigRepository.getConfigInfo());
        setTerminalParams(channel);
        channels.put(address, channel);

        channel.closeFuture().addListener((ChannelFutureListener) future -> {
            LogU.e("connect", "Platform disconnected");
            // A channel that a newer one or connect() has replaced leaves the live link alone; one
            // that switchConnect() closed and cleared connects to the new address.
            if (mChannel != channel && (mChannel != null || !isSwitchConnect)) {
                return;
            }
            StorageUtil.remove("authCode");
            mChannel = null;
            channels.remove(future.channel().remoteAddress());
            // connect() only queues its work, so the flag is cleared right after, before or while
            // that work runs.
            if (isSwitchConnect) {
                connect();
                isSwitchConnect = false;
            } else {
                // Reconnects at once; only a failed attempt waits for the 10 s timer.
                reConnect();
            }
        });
        LogU.i(TAG, "Connect success, server：" + address);
    }


    public boolean isConnected() {
        return mChannel != null && mChannel.isActive();
    }


    private class ConnectTask extends TimerTask {

        @Override
        public void run() {
            // Runs on the Timer's thread and does nothing if a channel became active in the
            // meantime.
            reConnect();
        }
    }


    private void setTerminalParams(Channel channel) {
        try {
            InetSocketAddress socketAddress = (InetSocketAddress) channel.remoteAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes only the current channel; ip and port are not used. Its close listener still sees it
     * as mChannel, so a reconnect follows.
     */
    public void close(String ip, int port) {
        if (mChannel != null) {
            mChannel.close();
        }
    }

    // The channel's event loop belongs to the shared group and stays up for later connects.
    public void close() {
        close(AppConfig.getIP(), AppConfig.getPort());
    }

    /**
     * Closes every tracked channel and empties the map, then closes the current channel.
     */
    public void closeAll() {
        Channel channel;
        // Each close only starts here; the listener of the current channel later finds its entry
        // already cleared and still reconnects.
        for (Map.Entry<SocketAddress, Channel> entry : channels.entrySet()) {
            channel = entry.getValue();
            channel.close();
        }
        channels.clear();
        close();
    }
}
