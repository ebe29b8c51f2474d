/*
 * Runs a single TCP receive server as a process-wide singleton. getInstance creates one
 * ReceiveServer, and its constructor creates the one ServerHandler that every accepted connection
 * shares. Callers register a PushReceiveMessageListener, then call startServer to bind a port.
 * Each connection's pipeline decodes incoming bytes into TcpMessage objects and hands them to that
 * listener. closeServer detaches the listener and shuts down both event loop groups.
 */
package cn.com.cyrivia.sdk.face.receive;

import cn.com.cyrivia.sdk.face.receive.event.PushReceiveMessageListener;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;

public class ReceiveServer {

    // 初始化连接句柄
    private static volatile ReceiveServer instance = null;

    private ServerHandler inHandler = null;    // 处理获取数据

    public static ReceiveServer getInstance() {
        // Double-checked locking: volatile on instance makes the constructed object visible to
        // threads that skip the synchronized block.
        if (instance == null) {
            synchronized (ReceiveServer.class) {
                if (instance == null) {
                    instance = new ReceiveServer();
                }
            }
        }
        return instance;
    }

    private ReceiveServer() {
        inHandler = new ServerHandler();
    }

    private EventLoopGroup bossGroup;
    private EventLoopGroup workerGroup;

    /**
     * Delegates to the shared handler, so the listener applies to all connections at once; passing
     * null stops delivery.
     */
    public void setPushReceiveMessageListener(PushReceiveMessageListener impl) {
        if (inHandler != null) {
            inHandler.setPushReceiveMessageListener(impl);
        }
    }

    /**
     * 自定义端口启动server
     *
     * @param port
     * @throws Exception
     */
    public void startServer(int port) throws Exception {

        bossGroup = new NioEventLoopGroup();
        workerGroup = new NioEventLoopGroup();
        ServerBootstrap b = new ServerBootstrap();
        b.group(bossGroup, workerGroup)
                .channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) throws Exception {
                        ChannelPipeline pipeline = ch.pipeline();

                        // 处理直接获取的二进制全部数据
                        pipeline.addLast(new ServerEncoder());

                        // 解析数据
                        pipeline.addLast(new ServerDecoder());

                        // 送发往业务处理器
                        pipeline.addLast(inHandler);
                    }
                });

        // sync blocks until the port is bound and rethrows a bind failure, such as the port
        // already being in use.
        b.bind(port).sync();

        if (NettyConfig.IS_DEBUG) {
            System.out.println("----------------接收服务器启动成功---------------");
        }
    }

    /**
     * 主动关闭连接
     */
    public void closeServer() {
        // The listener is cleared first so that channels closed by the group shutdown do not
        // report code 202 messages to it.
        if (inHandler != null) {
            inHandler.setPushReceiveMessageListener(null);
        }
        if (bossGroup != null) {
            bossGroup.shutdownGracefully();
        }
        if (workerGroup != null) {
            workerGroup.shutdownGracefully();
        }
    }

}
