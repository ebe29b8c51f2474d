/*
 * Encodes an 8-byte request: bytes 0 to 3 hold the message id and bytes 4 to 7 the parameter, each
 * converted by ByteUtil.toHH. The builder defaults the id to MsgId.MSG_C_TIME_SETUP.
 */
package cn.com.cyrivia.sdk.face.messageclient.bean.body;

import cn.com.cyrivia.sdk.face.messageclient.constant.MsgId;
import cn.com.cyrivia.sdk.face.messageclient.util.ByteUtil;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

@Builder
@Data
@AllArgsConstructor
@NoArgsConstructor
public class CameraTimeGetInBody implements Serializable {

    private static final long serialVersionUID = 1L;
    
    //消息 id 为 0x00010000
    @Builder.Default
    private int uiMessageId = MsgId.MSG_C_TIME_SETUP;

    //uiParam ,保留
    private int uiParam = 0;

    public byte[] getBytes() {
        byte[] bytes = new byte[8];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = 0;
        }
        // A zero value is not written, and its four bytes keep the zero already in the array.
        if (uiMessageId != 0) {
            byte[] uiMessageIdByte = ByteUtil.toHH(uiMessageId);
            System.arraycopy(uiMessageIdByte, 0, bytes, 0, uiMessageIdByte.length);
        }
        if (uiParam != 0) {
            byte[] uiParamByte = ByteUtil.toHH(uiParam);
            System.arraycopy(uiParamByte, 0, bytes, 4, uiParamByte.length);
        }
        return bytes;
    }


}
