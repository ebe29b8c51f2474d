package cn.com.cyrivia.sdk.face.messageclient.bean.body;

import java.io.Serializable;

/**
 * 连接设备回复，只有状态码
 */
public class ConnectDeviceOutBody implements Serializable {
    private static final long serialVersionUID = 1L;
}
