/*
 * Opens a TCP link to the annex server and blocks the calling thread until the connect finishes,
 * then stores the resulting channel in the shared channel map under the annex key. The pipeline
 * decodes and encodes JT808 frames and adds the annex encoder for outbound data. It hands each
 * decoded MessagePacket to the handler registered for its message ID and ends with RTPHandler. A
 * failed connect schedules another full connect after 10 seconds. A successful one gets a close
 * listener that drops the map entry only while the entry still points at that channel, and all
 * connects and retries share one event loop group.
 */
package com.zw.car.net.client;

import com.zw.car.CarApplication;
import com.zw.car.config.ConfigRepository;
import com.zw.car.manager.ChannelManager;
import com.zw.car.net.codecs.AnnexEncoder;
import com.zw.car.net.codecs.JT808Decoder;
import com.zw.car.net.codecs.JT808Encoder;
import com.zw.car.net.handler.RTPHandler;
import com.zw.car.net.msg.MessagePacket;
import com.zw.car.net.msg.handler.HandlerManager;
import com.zw.car.net.utils.ChannelUtil;
import com.zw.car.net.utils.ConstantUtil;
import com.zw.car.net.utils.LogU;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.PooledByteBufAllocator;
import io.netty.channel.AdaptiveRecvByteBufAllocator;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.timeout.IdleStateHandler;

import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public enum AnnexClient {

    INSTANCE;
    private static final String TAG = "RTPClient";
    /**
     * Sized to the CPU count and shared by every connect and retry of this enum; nothing in this
     * enum shuts it down.
     */
    private final EventLoopGroup group = new NioEventLoopGroup(Runtime.getRuntime().availableProcessors());

    private Map<String, Channel> channels;

    public Channel connect(String ip, int port) {
        channels = ChannelManager.getInstance();
        InetSocketAddress address = new InetSocketAddress(ip, port);
        Bootstrap client = new Bootstrap();
        client.group(group);
        client.channel(NioSocketChannel.class);
        client.option(ChannelOption.TCP_NODELAY, true);
        client.option(ChannelOption.SO_KEEPALIVE, true);
        client.option(ChannelOption.ALLOCATOR, PooledByteBufAllocator.DEFAULT);
        client.option(ChannelOption.WRITE_BUFFER_HIGH_WATER_MARK, 64 * 1024);
        client.option(ChannelOption.RCVBUF_ALLOCATOR, new AdaptiveRecvByteBufAllocator());
        client.handler(new ChannelInitializer<SocketChannel>() {
            @Override
            protected void initChannel(SocketChannel ch) {
                // The annex messages carry the terminal's phone, as on the platform link.
                ChannelUtil.setConfigInfo(ch, ConfigRepository.getConfigInfo());
                // Fires a writer-idle event after 30 s without a write; the reader and all-idle
                // checks are off.
                ch.pipeline().addLast("idleHandler", new IdleStateHandler(0, 30, 0));
                ch.pipeline().addLast("JT808Decoder", new JT808Decoder());
                ch.pipeline().addLast("JT808Encoder", new JT808Encoder());
                // Writes made on the channel pass this encoder before JT808Encoder, since Netty
                // runs outbound handlers from tail to head.
                ch.pipeline().addLast("AnnexEncoder", new AnnexEncoder());
                // The server's 0x8001 and 0x9212 go to their handlers, on this channel's event loop.
                ch.pipeline().addLast("AnnexMsgHandler", new SimpleChannelInboundHandler<MessagePacket>() {
                    @Override
                    public void channelActive(ChannelHandlerContext ctx) {
                        ChannelUtil.initMsgAck(ctx);
                        // Passing the event on lets RTPHandler, added after this handler, see the
                        // channel become active.
                        ctx.fireChannelActive();
                    }

                    @Override
                    protected void channelRead0(ChannelHandlerContext ctx, MessagePacket msg) {
                        // Messages matched here are not forwarded, so RTPHandler never sees a
                        // MessagePacket. SimpleChannelInboundHandler also releases a
                        // reference-counted message after this returns, so a handler must not keep
                        // it.
                        HandlerManager.getHandler(msg.getHead().getMsgID()).handle(ctx, msg);
                    }
                });
                ch.pipeline().addLast("RTPHandler", new RTPHandler());
            }
        });
        ChannelFuture future = client.connect(address);
        try {
            // await(), unlike sync(), does not rethrow a failed connect, so connectFail runs.
            future.await();
            if (!future.isSuccess()) {
                connectFail(ip, port, future.channel());
            } else {
                connectSuccess(future.channel());
            }
        } catch (InterruptedException e) {
            // On interrupt neither branch runs, so no retry is scheduled and no close listener is
            // added.
            e.printStackTrace();
        }
        // Stored whatever the outcome, so after a failed connect the map holds the closed channel
        // until a retry stores its own.
        ChannelManager.getInstance().put(ConstantUtil.ANNEX_CHANNEL_KEY, future.channel());
        return future.channel();
    }

    private void connectFail(String ip, int port, Channel channel) {
        // The delay runs on the failed channel's event loop, which belongs to the shared group, so
        // it still runs after that channel is gone. The connect itself waits on the annex executor,
        // as the first one does: waiting on an event loop of the group fails. Each retry builds a
        // new Bootstrap.
        channel.eventLoop().schedule(() -> CarApplication.getInstance().getAnnexExecutor()
                .execute(() -> INSTANCE.connect(ip, port)), 10, TimeUnit.SECONDS);
        LogU.i(TAG, "Connect failed, reconnect in 10s, server: " + channel.remoteAddress());
    }

    private void connectSuccess(Channel channel) {
        channel.closeFuture().addListener((ChannelFutureListener) future -> {
            LogU.e("附件服务器已断开");
            // The identity check keeps a late close of an older channel from removing a newer
            // channel that a retry stored.
            if (ChannelManager.getInstance().get(ConstantUtil.ANNEX_CHANNEL_KEY) == future.channel()) {
                ChannelManager.getInstance().remove(ConstantUtil.ANNEX_CHANNEL_KEY);
            }
        });

        LogU.i(TAG, "Connect success, server：" + channel.remoteAddress());
    }
}
