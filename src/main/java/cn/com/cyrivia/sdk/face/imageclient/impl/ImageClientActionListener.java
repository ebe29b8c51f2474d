package cn.com.cyrivia.sdk.face.imageclient.impl;

import cn.com.cyrivia.sdk.face.imageclient.bean.CameraCaptureImagePushMessage;

import io.netty.channel.Channel;

/**
 * Both callbacks carry the channel and RTSP URL, so one listener can tell several streams apart.
 */
public interface ImageClientActionListener {

    /**
     * 链接结果
     */
    void imageClinetConnectResult(Channel channel, String rtspUrl, int status);
    

    /**
     * 接收数据
     */
    void imageClinetReceiveData(Channel channel, String rtspUrl, CameraCaptureImagePushMessage pushMessage);

}
