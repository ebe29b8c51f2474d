package cn.com.cyrivia.sdk.face.messageclient.event;

import cn.com.cyrivia.sdk.face.messageclient.bean.JsonRequest;
import cn.com.cyrivia.sdk.face.messageclient.bean.Packet;

/**
 * 一般主动推送消息的监听
 *
 */
public interface PushRecordListener {

	
	 /**
     * 接收到推送消息 事件
     * @param packet 数据包 
     * @param jsonRequest 接收到的数据
     * @return 发送回服务器的数据
     */
	public Packet received(Packet packet, JsonRequest jsonRequest) ;
	
}
