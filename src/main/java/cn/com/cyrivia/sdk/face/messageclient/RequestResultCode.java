/*
 * Result outcomes for a request: success, network or service connection failure, request error, or
 * reply timeout.
 */
package cn.com.cyrivia.sdk.face.messageclient;

public enum RequestResultCode {
    /**
     * 请求成功
     */
    SUCCEED,
    /**
     * 网络连接失败
     */
    NETWORK_CONNECT_FAILURE,
    /**
     * 业务连接失败
     */
    SERVICE_CONNECT_FAILURE,
    /**
     * 请求错误
     */
    REQUEST_ERROR,
    /**
     * 反馈超时
     */
    RESPONSE_TIMEOUT
}
