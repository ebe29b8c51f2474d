package cn.com.cyrivia.sdk.face.messageclient.bean.body;

import java.io.Serializable;

/**
 * 删除所有白名单回复，只有状态码
 */
public class CameraWhiteListDeleteOutBody implements Serializable {
    private static final long serialVersionUID = 1L;
}
