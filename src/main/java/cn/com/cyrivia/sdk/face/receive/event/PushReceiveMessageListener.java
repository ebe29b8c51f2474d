/*
 * Defines the callback that receives every TcpMessage pushed by the services.
 */
package cn.com.cyrivia.sdk.face.receive.event;

import cn.com.cyrivia.sdk.face.receive.bean.TcpMessage;

public interface PushReceiveMessageListener {
    /**
     * 所有服务发来的消息
     * @param tm
     */
    public void receivedMessage(TcpMessage tm);
}
