package cn.com.cyrivia.sdk.face.imageclient.impl;

import cn.com.cyrivia.sdk.face.imageclient.bean.CameraCaptureImagePushMessage;

import io.netty.channel.Channel;

/**
 * Both callbacks carry the channel and the tag given to ImageClient, so one listener can tell
 * several cameras apart.
 */
public interface ImageClientActionListener {

    /**
     * 链接结果
     */
    void imageClinetConnectResult(Channel channel, String tag, int status);
    

    /**
     * 接收数据
     */
    void imageClinetReceiveData(Channel channel, String tag, CameraCaptureImagePushMessage pushMessage);

}
