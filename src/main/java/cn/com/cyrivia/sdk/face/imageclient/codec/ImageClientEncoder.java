/*
 * Writes an outgoing Packet as a header followed by an optional payload. Message type, message id
 * and app-private value go out via ByteUtil.toHH, then the reserved field and a 16-bit length via
 * ByteUtil.getHexBytes, then the data bytes.
 */
package cn.com.cyrivia.sdk.face.imageclient.codec;

import cn.com.cyrivia.sdk.face.messageclient.bean.Packet;
import cn.com.cyrivia.sdk.face.messageclient.constant.Global;
import cn.com.cyrivia.sdk.face.messageclient.constant.MsgId;
import cn.com.cyrivia.sdk.face.messageclient.util.ByteUtil;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.EncoderException;
import io.netty.handler.codec.MessageToByteEncoder;

public class ImageClientEncoder extends MessageToByteEncoder<Packet> {

    private String tag;

    public ImageClientEncoder(String tag) {
        this.tag = tag;
    }

    @Override
    protected void encode(ChannelHandlerContext ctx, Packet pkt, ByteBuf buf) {
        // This log runs before the length is set below, so it prints whatever uiParaLength held on
        // entry; heartbeats are skipped.
        if (Global.IS_DEBUG && pkt.getUiMsgId() != MsgId.MSG_C_HEART_BEAT) {
            System.out.println(tag + "----------------encode发出---------------" + "消息ID=" + pkt.getUiMsgId() + "--长度=" + pkt.getUiParaLength());
        }
        buf.writeBytes(ByteUtil.toHH(pkt.getUiMsgType()));
        buf.writeBytes(ByteUtil.toHH(pkt.getUiMsgId()));
        buf.writeBytes(ByteUtil.toHH(pkt.getUiAppPrivate()));
        buf.writeBytes(ByteUtil.getHexBytes(pkt.getUwReserved()));
        byte[] data = pkt.getData();
        if (data != null && data.length > 0) {
            // The length field is 16 bits, read unsigned: a 40000-byte payload is sent as 0x9C40.
            // A payload over 65535 bytes cannot be framed, so the write fails instead.
            if (data.length > 0xFFFF) {
                throw new EncoderException("payload of " + data.length + " bytes exceeds the 16-bit length field");
            }
            short len = (short) data.length;
            // The packet keeps the length actually sent, since encode updates it as a side effect.
            pkt.setUiParaLength(len);
            buf.writeBytes(ByteUtil.getHexBytes(len));
            buf.writeBytes(data);
        } else {
            // Null or empty data still writes a zero length field, with no body after it.
            buf.writeBytes(ByteUtil.getHexBytes((short) 0));
        }
    }
}
