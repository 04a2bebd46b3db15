package com.zw.car.net.server;

import com.zw.car.net.codecs.AdasDecoder;
import com.zw.car.net.codecs.AdasEncoder;
import com.zw.car.net.handler.AdasMsgHandler;
import com.zw.car.net.handler.CarRealtimeStateHandler;
import com.zw.car.net.utils.LogU;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.PooledByteBufAllocator;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.timeout.IdleStateHandler;

/**
 * Local TCP server for the ADAS/DMS camera, which connects as a client. Each connection gets its
 * own handlers, since none of them is sharable.
 */
public class AdasServer {
    private static final String TAG = "AdasServer";

    /**
     * Seconds without any inbound data before the device state (0x37) is queried. Read for each
     * new connection; tests lower it.
     */
    public static int READER_IDLE_TIME = 30;

    // Set on the first call; later calls are no-ops unless the bind failed.
    private static ChannelFuture bindFuture;

    public static synchronized void start(int port) {
        if (bindFuture != null) {
            return;
        }
        EventLoopGroup bossGroup = new NioEventLoopGroup(1);
        EventLoopGroup workerGroup = new NioEventLoopGroup();
        ServerBootstrap bootstrap = new ServerBootstrap();
        bootstrap.group(bossGroup, workerGroup);
        bootstrap.channel(NioServerSocketChannel.class);
        bootstrap.childOption(ChannelOption.SO_KEEPALIVE, true);
        bootstrap.childOption(ChannelOption.TCP_NODELAY, true);
        bootstrap.childOption(ChannelOption.ALLOCATOR, PooledByteBufAllocator.DEFAULT);
        bootstrap.childHandler(new ChannelInitializer<SocketChannel>() {
            @Override
            protected void initChannel(SocketChannel ch) {
                LogU.i(TAG, "Device connected: " + ch.remoteAddress());
                ch.pipeline().addLast("idleHandler", new IdleStateHandler(READER_IDLE_TIME, 0, 0));
                ch.pipeline().addLast("decoder", new AdasDecoder());
                // The encoder sits before both handlers, so writes through their ctx reach it.
                ch.pipeline().addLast("encoder", new AdasEncoder());
                // Before AdasMsgHandler: it passes packets on and forwards exceptions after
                // cancelling its 1 s report.
                ch.pipeline().addLast("realtimeState", new CarRealtimeStateHandler());
                ch.pipeline().addLast("handler", new AdasMsgHandler());
            }
        });
        bindFuture = bootstrap.bind(port);
        bindFuture.addListener((ChannelFutureListener) future -> {
            if (future.isSuccess()) {
                LogU.i(TAG, "Adas server listening on port " + port);
            } else {
                LogU.e(TAG, "Adas server bind failed on port " + port, future.cause());
                // Free the threads and let the next start call try again.
                synchronized (AdasServer.class) {
                    bindFuture = null;
                }
                bossGroup.shutdownGracefully();
                workerGroup.shutdownGracefully();
            }
        });
    }
}
