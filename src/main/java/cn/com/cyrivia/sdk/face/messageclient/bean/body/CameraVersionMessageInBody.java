package cn.com.cyrivia.sdk.face.messageclient.bean.body;

import java.io.Serializable;

/**
 * 相机 查询版本号，无参数
 */
public class CameraVersionMessageInBody implements Serializable {
    private static final long serialVersionUID = 1L;

    public byte[] getBytes() {
        return new byte[0];
    }
}
