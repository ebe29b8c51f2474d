package cn.com.cyrivia.sdk.face.messageclient.bean.body;

import java.io.Serializable;

/**
 * 网络设置回复，只有状态码
 */
public class CameraNetSetupOutBody implements Serializable {
    private static final long serialVersionUID = 1L;
}
