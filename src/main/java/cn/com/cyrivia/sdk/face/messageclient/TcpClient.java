/*
 * Opens one TCP connection to the host and port in a TcpClientConfig and hands the outcome to a
 * ConnectionListener. connect applies the socket options from the config and builds a pipeline of
 * packet decoder, packet encoder, idle-state detection and the inbound handler. The listener and
 * tag given to connect go to every handler, so a single listener can tell connections apart. Every
 * TcpClient runs on the static Global.eventLoopGroup, which shutdownGracefully stops.
 */
package cn.com.cyrivia.sdk.face.messageclient;

import cn.com.cyrivia.sdk.face.messageclient.codec.PacketDecoder;
import cn.com.cyrivia.sdk.face.messageclient.codec.PacketEncoder;
import cn.com.cyrivia.sdk.face.messageclient.constant.Global;
import cn.com.cyrivia.sdk.face.messageclient.event.ConnectionListener;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.WriteBufferWaterMark;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.timeout.IdleStateHandler;
import io.netty.util.concurrent.GenericFutureListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TcpClient {

    private static final Logger log = LoggerFactory.getLogger(TcpClient.class);
    private TcpClientConfig config;

    public TcpClient(TcpClientConfig config) {
        this.config = config;
    }

    /**
     * Returns as soon as the attempt starts; success or failure arrives later through the future
     * listener below.
     */
    public void connect(final ConnectionListener connectionListener, final String tag) throws InterruptedException {
        Bootstrap b = new Bootstrap();
        // All clients share this one static group.
        b.channel(NioSocketChannel.class).group(Global.eventLoopGroup);
        b.option(ChannelOption.CONNECT_TIMEOUT_MILLIS, config.getConnectTimeoutMillis())
                .option(ChannelOption.SO_RCVBUF, config.getRcvBuffSize())
                .option(ChannelOption.TCP_NODELAY, true)
                .option(ChannelOption.SO_KEEPALIVE, false)
                .option(ChannelOption.WRITE_BUFFER_WATER_MARK, new WriteBufferWaterMark(config.getLowWaterMark(), config.getHighWaterMark()))
                .option(ChannelOption.SO_REUSEADDR, true);


        b.handler(new ChannelInitializer<SocketChannel>() {
            @Override
            public void initChannel(SocketChannel ch) throws Exception {
                ChannelPipeline p = ch.pipeline();
                p.addLast(new PacketDecoder(config, connectionListener, tag));
                p.addLast(new PacketEncoder(config, connectionListener, tag));
                // Reader idle after 60 s, writer idle after 5 s, combined idle check off; the
                // events go to the handler added after it.
                p.addLast(new IdleStateHandler(60, 5, 0));
                p.addLast(new TcpClientInboundHandler(connectionListener, tag));
            }
        });


        // Make the connection attempt.
        final ChannelFuture f = b.connect(config.getHost(), config.getPort());

        // Runs once the connect completes, or fails, including when CONNECT_TIMEOUT_MILLIS runs
        // out.
        f.addListener(new GenericFutureListener<ChannelFuture>() {

            @Override
            public void operationComplete(ChannelFuture future) throws Exception {
                if (future.isSuccess()) {
                    connectionListener.success(future.channel());
                } else {
                    connectionListener.failed(future.cause());
                }

            }
        });
    }

    /**
     * Stopping the shared group ends the event loop for every client built on it, not just this
     * one.
     */
    public void shutdownGracefully() {
        if (Global.eventLoopGroup != null)
            Global.eventLoopGroup.shutdownGracefully();
    }


}
