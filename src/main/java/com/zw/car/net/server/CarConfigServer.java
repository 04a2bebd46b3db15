package com.zw.car.net.server;

import com.zw.car.net.codecs.CarConfigDecoder;
import com.zw.car.net.codecs.CarConfigEncoder;
import com.zw.car.net.handler.CarConfigMsgHandler;
import com.zw.car.net.utils.LogU;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.util.concurrent.DefaultEventExecutorGroup;
import io.netty.util.concurrent.EventExecutorGroup;

/**
 * Local TCP server for the config tool. The tool connects as a client; each connection gets its
 * own decoder, encoder and message handler.
 */
public class CarConfigServer {
    private static final String TAG = "CarConfigServer";

    // Set on the first call; later calls are no-ops unless the bind failed.
    private static ChannelFuture bindFuture;

    public static synchronized void start(int port) {
        if (bindFuture != null) {
            return;
        }
        EventLoopGroup bossGroup = new NioEventLoopGroup(1);
        EventLoopGroup workerGroup = new NioEventLoopGroup();
        // Config handlers block (SD-card wipe, file I/O), so they run off the I/O threads.
        EventExecutorGroup executorGroup = new DefaultEventExecutorGroup(2);
        ServerBootstrap bootstrap = new ServerBootstrap();
        bootstrap.group(bossGroup, workerGroup);
        bootstrap.channel(NioServerSocketChannel.class);
        bootstrap.childHandler(new ChannelInitializer<SocketChannel>() {
            @Override
            protected void initChannel(SocketChannel ch) {
                LogU.i(TAG, "Config client connected: " + ch.remoteAddress());
                ch.pipeline().addLast("decoder", new CarConfigDecoder());
                // The encoder sits before the handler, so the handler's ctx.writeAndFlush reaches it.
                ch.pipeline().addLast("encoder", new CarConfigEncoder());
                ch.pipeline().addLast(executorGroup, "handler", new CarConfigMsgHandler());
            }
        });
        bindFuture = bootstrap.bind(port);
        bindFuture.addListener((ChannelFutureListener) future -> {
            if (future.isSuccess()) {
                LogU.i(TAG, "Config server listening on port " + port);
            } else {
                LogU.e(TAG, "Config server bind failed on port " + port, future.cause());
                // Free the threads and let the next start call try again.
                synchronized (CarConfigServer.class) {
                    bindFuture = null;
                }
                bossGroup.shutdownGracefully();
                workerGroup.shutdownGracefully();
                executorGroup.shutdownGracefully();
            }
        });
    }
}
