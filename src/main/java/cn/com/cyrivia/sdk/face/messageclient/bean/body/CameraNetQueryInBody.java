/*
 * Encodes a parameter query as 8 bytes: the ID of the queried message, then a parameter word, each
 * written with ByteUtil.toHH. Objects built through the builder query MsgId.MSG_C_NET_SETUP by
 * default.
 */
package cn.com.cyrivia.sdk.face.messageclient.bean.body;

import cn.com.cyrivia.sdk.face.messageclient.constant.MsgId;
import cn.com.cyrivia.sdk.face.messageclient.util.ByteUtil;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 相机 参数查询
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class CameraNetQueryInBody implements Serializable {
    private static final long serialVersionUID = 1L;

	/**
	 * 查询消息ID
	 */
    @Builder.Default
    private int uiMessageId=MsgId.MSG_C_NET_SETUP;

    /**
     * 参数
     */
    private int uiParam=0;

    public byte[] getBytes() {
        byte[] data = new byte[4 + 4];
        for (int i = 0; i < data.length; i++) data[i] = 0;
        // A zero ID is not passed to ByteUtil.toHH, so bytes 0–3 keep the zeros from the fill
        // loop.
        if (uiMessageId!=0){
            byte[] hh = ByteUtil.toHH(uiMessageId);
            System.arraycopy(hh,0,data,0,hh.length);
        }
        // A zero uiParam likewise leaves bytes 4–7 zero; the parameter always starts at offset 4.
        if (uiParam!=0){
            byte[] hh = ByteUtil.toHH(uiParam);
            System.arraycopy(hh,0,data,4,hh.length);
          }
        return data;
    }

}
