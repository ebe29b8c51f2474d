/*
 * Turns inbound bytes into TcpMessage objects without framing. Each decode call copies every
 * readable byte into one message with code 200, so message boundaries follow how the bytes arrive,
 * not any header.
 */
package cn.com.cyrivia.sdk.face.receive;

import cn.com.cyrivia.sdk.face.messageclient.constant.Global;
import cn.com.cyrivia.sdk.face.receive.bean.TcpMessage;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.util.List;

public class ServerDecoder extends ByteToMessageDecoder {
    @Override
    protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) throws Exception {
        TcpMessage message = null;
        try {
            message = decode(ctx, in);
        } catch (Throwable ex) {
            if (NettyConfig.IS_DEBUG) {
                System.out.println("----------------解码异常---------------");
            }
            ex.printStackTrace();
            // Dropping the remaining bytes after a failure keeps the decoder from retrying the
            // same input.
            in.clear();
        }
        if (message != null) {
            message.setCode(200);
            out.add(message);
        }
    }

    private TcpMessage decode(ChannelHandlerContext ctx, ByteBuf in) {

        if (Global.IS_DEBUG) {
            System.out.println("----------------服务器收到数据decode---------------+长度=" + in.readableBytes());
        }

        TcpMessage tcpMessage = new TcpMessage();
        tcpMessage.setCode(200);
        // Copying into a new array consumes the whole buffer, so ByteToMessageDecoder sees it
        // drained and stops looping.
        byte[] bytes = new byte[in.readableBytes()];
        in.readBytes(bytes);
        tcpMessage.setBytes(bytes);

        return tcpMessage;
    }
}
