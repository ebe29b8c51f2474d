package cn.com.cyrivia.sdk.face.messageclient.bean.body;

import java.io.Serializable;

/**
 * 删除所有白名单，无参数
 */
public class CameraWhiteListDeleteInBody implements Serializable {
    private static final long serialVersionUID = 1L;

    public byte[] getBytes() {
        return new byte[0];
    }
}
