package cn.com.cyrivia.sdk.face.messageclient.event;

import cn.com.cyrivia.sdk.face.messageclient.bean.JsonResponse;
import cn.com.cyrivia.sdk.face.messageclient.bean.Packet;

import io.netty.channel.Channel;

import java.util.EventListener;

/**
 * 响应监听器
 * 
 *
 */
public interface ResponseListener extends EventListener
{

    /**
     * 接收到响应消息 事件
     * @param packet 数据包
     * @param jsonResponse 接收到的数据
     */
    void received(Packet packet, JsonResponse jsonResponse);

    /**
     * 响应超时 事件
     * @param msgId 消息ID
     * @param sequence 序列号
     */
    void timeout(int msgId, int sequence);

    /**
     * 响应失败 事件
     * @param msgId 消息ID
     * @param sequence 序列号
     * @param channel Channel
     */
    void failed(int msgId, int sequence, Channel channel);

}
