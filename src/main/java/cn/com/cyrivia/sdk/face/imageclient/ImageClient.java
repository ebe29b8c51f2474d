/*
 * Opens a Netty TCP connection from this client to a device's image push port as soon as an
 * instance is built, and hands every outcome to the supplied ImageClientActionListener. init
 * configures a Bootstrap on the shared Global.eventLoopGroup, builds a pipeline of decoder,
 * encoder, idle detector and ImageClientInHandler, then starts an asynchronous connect. The
 * connect listener reports 0 on success or 1 on failure. ImageClientInHandler then carries decoded
 * frames, heartbeats and disconnect reports for the life of the channel.
 */
package cn.com.cyrivia.sdk.face.imageclient;

import cn.com.cyrivia.sdk.face.imageclient.codec.ImageClientDecoder;
import cn.com.cyrivia.sdk.face.imageclient.codec.ImageClientEncoder;
import cn.com.cyrivia.sdk.face.imageclient.impl.ImageClientActionListener;
import cn.com.cyrivia.sdk.face.messageclient.TcpClientConfig;
import cn.com.cyrivia.sdk.face.messageclient.constant.Global;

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

/**
 * 图片客户端
 */
public class ImageClient {

    private String tag;
    private String ip;
    private ImageClientActionListener impl;

    /**
     * Because init runs here, the connect attempt is already under way when the constructor
     * returns, and its result arrives later on an event loop thread.
     */
    public ImageClient(String tag, String ip, ImageClientActionListener impl) {
        this.impl = impl;
        this.tag = tag;
        this.ip = ip;
        init(impl);
    }

    private void init(final ImageClientActionListener impl) {
        //各种设置统一在这里
        TcpClientConfig config = new TcpClientConfig();
        Bootstrap b = new Bootstrap();
        b.channel(NioSocketChannel.class);//创建客服端类型
        b.group(Global.eventLoopGroup);
        // The receive buffer is five times the configured size, and the water marks decide
        // channel.isWritable, which ImageClientInHandler checks before sending a heartbeat.
        b.option(ChannelOption.CONNECT_TIMEOUT_MILLIS, config.getConnectTimeoutMillis()) //设置连接超时时间
                .option(ChannelOption.SO_RCVBUF, config.getRcvBuffSize() * 5)  //接收缓冲大小
                .option(ChannelOption.TCP_NODELAY, true) //不延迟，小包快速发送
                .option(ChannelOption.SO_KEEPALIVE, false) //关闭底层TCP自动发送keepalive心跳包
                .option(ChannelOption.WRITE_BUFFER_WATER_MARK, new WriteBufferWaterMark(config.getLowWaterMark(), config.getHighWaterMark()))
                .option(ChannelOption.SO_REUSEADDR, true);
        b.handler(new ChannelInitializer<SocketChannel>() {
            @Override
            public void initChannel(SocketChannel ch) throws Exception {
                ChannelPipeline p = ch.pipeline();
                // Order matters: inbound bytes pass the decoder before ImageClientInHandler sees
                // them, outbound writes such as the heartbeat pass the encoder, and
                // IdleStateHandler must sit before ImageClientInHandler so its events reach
                // userEventTriggered.
                p.addLast(new ImageClientDecoder(tag));
                p.addLast(new ImageClientEncoder(tag));
                // After 60 seconds with no read it fires READER_IDLE, and after 5 seconds with no
                // write it fires WRITER_IDLE, which triggers a heartbeat; 0 turns off the all-idle
                // check.
                p.addLast(new IdleStateHandler(60, 5, 0));
                p.addLast(new ImageClientInHandler(impl, tag));
            }
        });

        // Only the ip varies per client; the port is the fixed Global.CAR_CAMERA_PICPUSH_PORT.
        ChannelFuture f = b.connect(ip, Global.CAR_CAMERA_PICPUSH_PORT);
        //增加异步连接监听
        f.addListener(new GenericFutureListener<ChannelFuture>() {
            @Override
            public void operationComplete(ChannelFuture future) throws Exception {
                if (future.isSuccess()) {
                    impl.imageClinetConnectResult(future.channel(), tag, 0);
                } else {
                    impl.imageClinetConnectResult(future.channel(), tag, 1);
                }
            }
        });
    }


}
