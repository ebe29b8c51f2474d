package cn.com.cyrivia.sdk.face.receive;

import cn.com.cyrivia.sdk.face.receive.bean.TcpMessage;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

/**
 * ServerDecoder 的出站一侧：原样写出消息的字节
 */
public class ServerEncoder extends MessageToByteEncoder<TcpMessage> {
    @Override
    protected void encode(ChannelHandlerContext ctx, TcpMessage msg, ByteBuf out) throws Exception {
        if (msg.getBytes() != null) {
            out.writeBytes(msg.getBytes());
        }
    }
}
