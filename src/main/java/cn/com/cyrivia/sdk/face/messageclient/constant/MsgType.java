package cn.com.cyrivia.sdk.face.messageclient.constant;

/**
 * Function:通用规则消息ID
 */
public interface MsgType {
    /**
     *  0: 请求
     */
    int  REQUEST = 0x0000_0000;
    /**
     *  1: 通知
     */
    int  NOTIFICATION = 0x0000_0001;
    /**
     *  2: 查询
     */
    int  QUERY = 0x0000_0002;
    /**
     * 3: 回复
     */
    int  RESPONSE = 0x0000_0003;
}
