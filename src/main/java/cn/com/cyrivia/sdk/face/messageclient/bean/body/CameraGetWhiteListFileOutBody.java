/*
 * Holds the same four whitelist-file fields as the request body, with no byte encoding of its own.
 * The field initializers here have no @Builder.Default, so objects made through the builder do not
 * get them.
 */
package cn.com.cyrivia.sdk.face.messageclient.bean.body;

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
public class CameraGetWhiteListFileOutBody implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 当前相机的列表搜索模式：
     * 0：自身列表搜索
     * 1：远程服务器列表搜索
     */
    private byte LprMode=1;


    /**
     * 搜索模式为【自身列表搜索】时：0：默认从相机保存的一个列表搜索车牌 1：从其他路径1（外部U盘） 2：从其他路径2（另一个外部U盘
     */
    private byte LprCode=0;

    /**
     * 搜索模式为【远程服务器列表搜索】时：服务器端口号
     */
    private short usServerPort=0;

    /**
     * 搜索模式为【远程服务器列表搜索】时：清单文件路径
     */
    private String aucLplPath;

}
