/*
 * Carries either received bytes or a connection status between the decoder, the handler and the
 * listener. Code 200 marks decoded data, 202 marks a closed or failed connection, and errHint
 * holds the text. Lombok generates the accessors, equality and a builder.
 */
package cn.com.cyrivia.sdk.face.receive.bean;

import java.io.Serializable;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@EqualsAndHashCode
@NoArgsConstructor
public class TcpMessage implements Serializable {
    private int code;
    private String connectTag;
    private int msgType = 0;
    private byte[] bytes;
    private String errHint; //提示

    @Builder
    public TcpMessage(int code, String connectTag, int msgType, byte[] bytes, String errHint) {
        this.code = code;
        this.connectTag = connectTag;
        this.msgType = msgType;
        this.bytes = bytes;
        this.errHint = errHint;
    }

    public TcpMessage(int code, String errHint) {
        this.code = code;
        this.errHint = errHint;
    }
}
