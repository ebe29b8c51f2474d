package cn.com.cyrivia.sdk.face.messageclient.bean.body;

import cn.com.cyrivia.sdk.face.messageclient.util.ByteUtil;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 相机 获取白名单文件
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class CameraGetWhiteListFileInBody implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 当前相机的列表搜索模式：
     * 0：自身列表搜索
     * 1：远程服务器列表搜索
     */
    @Builder.Default
    private byte LprMode = 1;

    /**
     * 搜索模式为【自身列表搜索】时：0：默认从相机保存的一个列表搜索车牌 1：从其他路径1（外部U盘） 2：从其他路径2（另一个外部U盘
     */
    @Builder.Default
    private byte LprCode = 0;

    /**
     * 搜索模式为【远程服务器列表搜索】时：服务器端口号
     */
    @Builder.Default
    private short usServerPort = 30600;

    /**
     * 搜索模式为【远程服务器列表搜索】时：清单文件路径
     */
    @Builder.Default
    private String aucLplPath = "192.168.1.126";

    /**
     * 按协议布局输出的字节流，固定 36 字节
     **/
    public byte[] getBytes() {
        byte[] data = new byte[1+1+2 + 32];
        for (int i = 0; i < data.length; i++) data[i] = 0;
        data[0] = LprMode;
        data[1] = LprCode;

        byte[] hexBytes = ByteUtil.getHexBytes(usServerPort);
        // The port bytes from ByteUtil.getHexBytes are copied at offset 2, just before the path
        // field at offset 4.
        System.arraycopy(hexBytes, 0, data, 1+1, hexBytes.length);

        // With a null path, bytes 4–35 stay zero.
        if (aucLplPath != null) {
            byte[] strData = aucLplPath.getBytes();
            System.arraycopy(strData, 0, data, 1+1+2, strData.length>32?32:strData.length);
        }
        return data;
    }

}
