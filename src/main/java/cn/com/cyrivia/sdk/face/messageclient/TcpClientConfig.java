/*
 * Connection and buffer settings read by TcpClient and handed on to the codecs; builder defaults
 * apply only when a field is not set.
 */
package cn.com.cyrivia.sdk.face.messageclient;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class TcpClientConfig {
    private String host;
    @Builder.Default
    private Integer port = 30000;
    @Builder.Default
    private int connectTimeoutMillis = 15 * 1000;
    /**
     * The channel turns unwritable once queued bytes pass 8 MiB and writable again below 6 MiB;
     * TcpClientContext drops sends while it is unwritable.
     */
    @Builder.Default
    //发包的低水位阈值
    private Integer lowWaterMark = 6 * 1024 * 1024;
    @Builder.Default
    //发包的高水位阈值
    private Integer highWaterMark = 8 * 1024 * 1024;
    @Builder.Default
    //接收缓存大小
    private int rcvBuffSize = 64 * 1024;
    @Builder.Default
    //发送缓存大小
    private int sndBuffSize = 128 * 1024;
    //最大数据长度
    @Builder.Default
    private int maxDataLength = 5 * 1024;
}
