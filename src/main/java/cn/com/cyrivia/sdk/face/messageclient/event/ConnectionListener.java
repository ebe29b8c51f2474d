package cn.com.cyrivia.sdk.face.messageclient.event;

import cn.com.cyrivia.sdk.face.messageclient.TcpClientContext;
import cn.com.cyrivia.sdk.face.messageclient.bean.Packet;

import io.netty.channel.Channel;

import java.util.EventListener;

/**
 * 连接的监听器
 * 
 *
 */
public interface ConnectionListener extends EventListener
{
    /**
     * 连接成功事件
     * @param channel 连接通道 
     */
    void success(Channel channel);

    /**
     * 连接失败事件
     * @param cause 原因 
     */
    void failed(Throwable cause);

    /**
     * 连接就绪事件
     * @param context 上下文   
     */
    void ready(TcpClientContext context);

    /**
     * close事件
     *
     */
    void close();

    /**
     * 接收数据事件
     * @param channel channel
     * @param packet 数据包 
     */
    void rx(Channel channel, Packet packet);

    /**
     * 发送数据事件
     * @param channel channel
     * @param packet 数据包
     */
    void tx(Channel channel, Packet packet);

}
