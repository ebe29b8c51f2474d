/*
 * Builds a fixed 1028-byte RS485 serial configuration frame. Byte 0 is the function number and
 * byte 1 is reserved. Bytes 2 and 3 hold the data length, and the configuration text starts at
 * byte 4.
 */
package cn.com.cyrivia.sdk.face.messageclient.bean.body;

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
public class CameraSetMessage485InBody implements Serializable {

    private static final long serialVersionUID = 1L;
    
    /**
     * RS485功能号，目前普通版本只支持0
     */
    private byte rs485Id = 0;

    /**
     * 保留字节
     */
    private byte ucReserved = 0;
    
    /**
     * 数据长度
     */
    private short dataLen;
    
    /**
     * 串口配置信息
     */
    private String data;

    public byte[] getBytes() {
        // Fixed frame size: when data is null or empty, the length and data bytes stay zero.
        byte[] bytes = new byte[1028];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = 0;
        }
        bytes[0] = rs485Id;
        bytes[1] = ucReserved;
        if (data != null && data.length() > 0) {
            // The text is encoded with the platform default charset, so the length counts bytes,
            // not characters.
            byte[] dataByteArr = data.getBytes();
            // The length comes from the encoded bytes rather than the dataLen field.
            byte[] dataLenArr = ByteUtil.getHexBytes((short) dataByteArr.length);
            System.arraycopy(dataLenArr, 0, bytes, 2, 2);
            // Copying stops at the end of the frame, so at most 1024 data bytes are written.
            for (int i = 4,j = 0; j < dataByteArr.length && i < bytes.length; i++, j++) {
                bytes[i] = dataByteArr[j];
            }
        }
        return bytes;
    }
    
}
