/*
 * Handles inbound events on one image channel. It keeps the channel when it becomes active and
 * forwards each decoded CameraCaptureImagePushMessage to the listener. When no write has happened
 * for the idle period set in ImageClient, it sends a heartbeat on that kept channel. When the
 * channel goes inactive or an exception is caught, it reports code 2 to the listener and closes
 * the channel through cleanChannel. The stored channel is shared state between these callbacks: it
 * is set in channelActive and cleared in cleanChannel.
 */
package cn.com.cyrivia.sdk.face.imageclient;

import cn.com.cyrivia.sdk.face.imageclient.bean.CameraCaptureImagePushMessage;
import cn.com.cyrivia.sdk.face.imageclient.impl.ImageClientActionListener;
import cn.com.cyrivia.sdk.face.messageclient.constant.Global;
import cn.com.cyrivia.sdk.face.messageclient.constant.PacketConstant;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 图片客户端入栈消息处理类
 */
public class ImageClientInHandler extends SimpleChannelInboundHandler {
    private static final Logger log = LoggerFactory.getLogger(ImageClientInHandler.class);
    private String tag;
    private ImageClientActionListener impl;
    /**
     * Set in channelActive and cleared in cleanChannel, so a heartbeat can only go out between
     * activation and cleanup.
     */
    private Channel channel;

    public ImageClientInHandler(ImageClientActionListener impl, String tag) {
        this.impl = impl;
        this.tag = tag;
    }

    /**
     * @see io.netty.channel.ChannelInboundHandlerAdapter#channelActive(io.netty.channel.ChannelHandlerContext)
     */
    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        System.out.println(tag + "----------------channelActive活动---------------");
        log.info(tag + "Device channelActive, address:{}", ctx.channel().remoteAddress().toString());

        // The connected result (0) is reported once, by the connect listener in ImageClient.
        channel = ctx.channel();
    }

    /**
     * @see io.netty.channel.ChannelInboundHandlerAdapter#channelInactive(io.netty.channel.ChannelHandlerContext)
     */
    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        System.out.println(tag + "----------------channelInactive停止活动---------------");
        log.info(tag + "channelInactive, address:{}", ctx.channel().remoteAddress().toString());

        // The listener may be null; then disconnects are still cleaned up but nobody is told.
        if (impl != null) {
            impl.imageClinetConnectResult(ctx.channel(), tag, 2);
        }
        cleanChannel();
    }

    /**
     * @see io.netty.channel.SimpleChannelInboundHandler#channelRead0(io.netty.channel.ChannelHandlerContext,
     * java.lang.Object)
     */
    @Override
    protected void channelRead0(ChannelHandlerContext ctx, Object obj) throws Exception {
        // The decoder earlier in the pipeline is expected to emit this type; any other object
        // makes the cast throw, and Netty passes that to exceptionCaught, which closes the
        // channel.
        CameraCaptureImagePushMessage msg = (CameraCaptureImagePushMessage) obj;
        if (msg == null) {
            return;
        }

        if (Global.IS_DEBUG) {
            System.out.println(tag + "----------------收到设备发来的信息---------------");
        }

        if (impl != null) {
            impl.imageClinetReceiveData(ctx.channel(), tag, msg);
        }
    }

    /**
     * @see io.netty.channel.ChannelInboundHandlerAdapter#userEventTriggered(io.netty.channel.ChannelHandlerContext,
     * java.lang.Object)
     */
    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        //判断evt 是否 IdleStateEvent (用于触发用户事件，包含读空闲/写空闲/读写空闲)
        if (evt instanceof IdleStateEvent) {
            IdleStateEvent isv = (IdleStateEvent) evt;
            if (isv.state() == IdleState.WRITER_IDLE) {
                log.info(tag + "userEventTriggered, address:{}", ctx.channel().remoteAddress().toString());
                // The heartbeat uses the stored channel rather than ctx.channel(), so it is
                // skipped before activation or after cleanup, and also while the outbound buffer
                // is above the high water mark.
                if (channel != null && channel.isWritable()) {
                    if (Global.IS_DEBUG) {
                        System.out.println(tag + "----------------空闲发出心跳包---------------");
                    }
                    channel.writeAndFlush(PacketConstant.MSG_HEART_BEAT);
                }
            } else if (isv.state() == IdleState.READER_IDLE) {
            }
        } else {
            // Events other than idle events continue down the pipeline unchanged.
            super.userEventTriggered(ctx, evt);
        }
    }

    /**
     * @see io.netty.channel.ChannelInboundHandlerAdapter#exceptionCaught(io.netty.channel.ChannelHandlerContext,
     * java.lang.Throwable)
     */
    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        System.out.println(tag + "----------出现异常。断开连接exceptionCaught------" + cause);
        cause.printStackTrace();
        // The channel is closed before the listener is told, so a listener that checks the channel
        // sees it already closing.
        cleanChannel();
        if (impl != null) {
            impl.imageClinetConnectResult(ctx.channel(), tag, 2);
        }
    }

    /**
     * Calling this more than once is harmless: the field is nulled after the first close, so later
     * calls do nothing.
     */
    public void cleanChannel() {
        if (channel != null) {
            channel.close();
            channel = null;
        }
    }
}
