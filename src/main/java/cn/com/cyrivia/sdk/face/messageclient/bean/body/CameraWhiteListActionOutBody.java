package cn.com.cyrivia.sdk.face.messageclient.bean.body;

import java.io.Serializable;

/**
 * 设置/取消白名单回复，只有状态码
 */
public class CameraWhiteListActionOutBody implements Serializable {
    private static final long serialVersionUID = 1L;
}
