package cn.com.cyrivia.sdk.face.messageclient.bean.body;

import java.io.Serializable;

/**
 * 加密设置回复，只有状态码
 */
public class CameraEncryptionSetOutBody implements Serializable {
    private static final long serialVersionUID = 1L;
}
