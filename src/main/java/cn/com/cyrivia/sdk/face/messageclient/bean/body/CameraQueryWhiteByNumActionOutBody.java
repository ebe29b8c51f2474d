/*
 * Holds the reply to a whitelist lookup by plate number: a result flag, reserved bytes and the
 * matching whitelist entry, with Lombok generating accessors, the builder and both constructors.
 */
package cn.com.cyrivia.sdk.face.messageclient.bean.body;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

@Builder
@Data
@AllArgsConstructor
@NoArgsConstructor
public class CameraQueryWhiteByNumActionOutBody implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * 被查询的车辆是否存在
     */
    private int ucResult;
    /**
     * 保留字节
     */
    private byte[] aucReserved;
    /**
     * 根据车牌号码用白名单信息返回，如果ucResult不为0，最后4个字节保留
     */
    private CarBrand_WhiteList carMessage;
    
}
