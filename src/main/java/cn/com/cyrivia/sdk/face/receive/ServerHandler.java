/*
 * Sits last in each connection's pipeline and forwards decoded TcpMessage objects to one
 * PushReceiveMessageListener held in a field shared by all connections. Data messages pass through
 * unchanged. When a channel goes inactive or raises an exception, the handler closes it and sends
 * the listener a synthetic code 202 message that carries a text hint instead of bytes. While the
 * listener is null, everything is dropped.
 */
package cn.com.cyrivia.sdk.face.receive;

import cn.com.cyrivia.sdk.face.receive.bean.TcpMessage;
import cn.com.cyrivia.sdk.face.receive.event.PushReceiveMessageListener;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

// 同一实例被加入每个连接的pipeline
@ChannelHandler.Sharable
public class ServerHandler extends ChannelInboundHandlerAdapter {

    /**
     * One listener for every connection; replacing it redirects all channels at once.
     */
    private PushReceiveMessageListener impl;

    public void setPushReceiveMessageListener(PushReceiveMessageListener impl) {
        this.impl = impl;
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        super.channelActive(ctx);
        System.out.println("----------------客户端连上了---------------");
    }

    private void cleanChannel(ChannelHandlerContext ctx) {
        //清除信道
        try {
            Channel channel = ctx.channel();
            // Closing an already closed channel just completes its future. Any exception here is
            // swallowed so the 202 notification that follows still happens.
            channel.close(); // 关闭连接
            ctx.close();
        } catch (Exception ex) {
            if (NettyConfig.IS_DEBUG) {
                System.out.println("----------------cleanChannel出错---------------");
            }
        }
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        cleanChannel(ctx); // 释放已失效的ctx,channel
        if (NettyConfig.IS_DEBUG) {
            System.out.println("----------------连接通道关闭---------------");
        }
        // Code 202 marks a connection event rather than data, so listeners can tell it apart from
        // decoded messages, which carry code 200.
        TcpMessage msg = new TcpMessage(202, "连接通道关闭");
        if (impl != null) {
            impl.receivedMessage(msg);
        }
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        super.userEventTriggered(ctx, evt);
        if (NettyConfig.IS_DEBUG) {
            System.out.println("----------------空闲---------------");
        }
        if (evt instanceof IdleStateEvent) {
            IdleStateEvent idleStateEvent = (IdleStateEvent) evt;
            if (idleStateEvent.state().equals(IdleState.WRITER_IDLE)
                    || idleStateEvent.state().equals(IdleState.READER_IDLE)) {
            }
        }
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object message) throws Exception {
        if (NettyConfig.IS_DEBUG) {
            System.out.println("----------------channelRead收到数据,开始分发数据---------------");
        }
        // The cast relies on ServerDecoder running earlier in the pipeline; any other object
        // arriving here throws ClassCastException.
        TcpMessage msg = (TcpMessage) message;

        if (msg != null && impl != null) {
            impl.receivedMessage(msg);
        }
    }

    private void sendReplyMessageToServer(Channel channel, String messageCode, int seq, int errorCode, String personid) {
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        // super forwards the exception to the next handler before this one closes the channel and
        // notifies the listener with 202.
        super.exceptionCaught(ctx, cause);
        cause.printStackTrace();
        cleanChannel(ctx); // 释放已失效的ctx,channel
        if (NettyConfig.IS_DEBUG) {
            System.out.println("----------------连接错误exceptionCaught---------------");
        }

        TcpMessage msg = new TcpMessage(202, "连接失败");
        if (impl != null) {
            impl.receivedMessage(msg);
        }
    }
}
