/*
 * Plain holder for an RS-485 push: port number, a reserved byte, a length and the data string.
 * Nothing shown ties dataLen to the actual length of data.
 */
package cn.com.cyrivia.sdk.face.messageclient.bean.body;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 相机 485信息推送
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class CameraMessage485PushInBody implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 	rs485编号
     */
    private byte rs485Id=0;

    /**
     * 	保留
     */
    private byte ucReserved=0;

    /**  
     *  数据长度
     */
    private short dataLen;
    /**
     * 485数据
     */
    private String data;
}
