package cn.com.cyrivia.sdk.face.receive;

/**
 * Shared settings for the receive server. IS_DEBUG and TCP_HEARBEAT_PAGE are mutable statics, so a
 * change made anywhere is seen by every user in the process.
 */
public class NettyConfig {


    /**
     * 是否设置为调试模式 是指控制台是否显示连接触发的相关事件
     */
    public static boolean IS_DEBUG = true;

    /**
     * 消息头magic : QYZN
     */
    public static final byte[] HEAD_MAGIC = {0x51, 0x59, 0x5a, 0x4e};
    /**
     * 消息头长度
     */
    public static final int HEAD_LENGHT = 20;

    /**
     * 最大报文长度 256k
     */
    public static final int MAX_PACKET_LENGTH = 256 * 1024;

    /**
     * Netty日志统一TAG
     */
    public static final String NETTY_LOG_TAG = "Netty";

    /**
     * 添加到handler的MessageBean key
     */
    public static final String NETTY_MESSAGE_KEY = "TCP_MESSAGE";


    //--------------------------------------------------------------
    /**
     * 与服务器连接超时时间 单位 秒
     */
    public static final int connectionTimeout = 30;   // 设置连接超时 单位 秒

    /**
     * 接受缓冲区 单位:字节
     */
    public static final int readBufferSize = 1036288 * 2; // 2072576

    /**
     * 与服务器连接检测心跳频率 单位 秒 注意与后台保持心跳的频率相吻合
     */
    public static final int heartInterval = 25;

    /**
     * 与服务器连接超时时间 单位 秒 注意与后台保持心跳的频率相吻合
     */
    public static final int heartTimeOut = 60;

    /**
     * 重连尝试次数
     */
    public static final int connectionTryNum = 3;


    //--------------------------------------------------------------
    /**
     * 写缓冲区高低水位 单位：字节
     */
    public static final Integer lowWaterMark = 50 * 1024;
    /**
     * The low mark must stay below the high mark: 50 * 1024 = 51200 bytes and 60 * 1024 = 61440
     * bytes.
     */
    public static final Integer highWaterMark = 60 * 1024;


    public static byte[] TCP_HEARBEAT_PAGE;

}
