/*
 * Builds the 260-byte camera encryption-setting frame: a length field, then a 256-byte content
 * area filled from aucDataBuff and padded with zeros.
 */
package cn.com.cyrivia.sdk.face.messageclient.bean.body;

import cn.com.cyrivia.sdk.face.messageclient.util.ByteUtil;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 相机 加密设置
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class CameraEncryptionSetInBody implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 数据长度
     */
    private int uiDataLen;
    /**
     * 数据内容
     */
    private String aucDataBuff;

    /**
     * 4 字节长度 + 最多 256 字节内容
     */
    public byte[] getBytes() {
        byte[] data = new byte[4 + 256];
        for (int i = 0; i < data.length; i++) data[i] = 0;
        // With a null aucDataBuff the whole frame stays zero, so the length field also reads zero.
        if (aucDataBuff != null) {
            // String.getBytes() uses the platform default charset, so the byte count sets the
            // length, not the character count.
            byte[] strData = aucDataBuff.getBytes();
            // The length states the bytes actually in the frame, at most 256.
            byte[] hh = ByteUtil.toHH(strData.length>256?256:strData.length);
            System.arraycopy(hh, 0, data, 0, hh.length);
            // For "abc" the content fills bytes 4–6 and the rest stay zero; a 300-byte string is
            // cut to its first 256 bytes.
            System.arraycopy(strData,0,data,4,strData.length>256?256:strData.length);
        }
        return data;
    }
}
