package cn.com.cyrivia.sdk.face.messageclient.codec;

import cn.com.cyrivia.sdk.face.messageclient.TcpClientConfig;
import cn.com.cyrivia.sdk.face.messageclient.bean.Packet;
import cn.com.cyrivia.sdk.face.messageclient.constant.Global;
import cn.com.cyrivia.sdk.face.messageclient.constant.MsgId;
import cn.com.cyrivia.sdk.face.messageclient.event.ConnectionListener;
import cn.com.cyrivia.sdk.face.messageclient.util.ByteUtil;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.EncoderException;
import io.netty.handler.codec.MessageToByteEncoder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 数据包编码
 *
 */
public class PacketEncoder extends MessageToByteEncoder<Packet> {

	private static final Logger log = LoggerFactory.getLogger(PacketEncoder.class);

	private TcpClientConfig config;
	private ConnectionListener connectionListener;
	private String tag;

	public PacketEncoder(TcpClientConfig config, ConnectionListener connectionListener, String tag) {
		this.config = config;
		this.connectionListener = connectionListener;
		this.tag = tag;
	}

	@Override
    protected void encode(ChannelHandlerContext ctx, Packet pkt, ByteBuf buf) {
    	// This debug line shows the length set by the caller, before it is recomputed below.
    	if (Global.IS_DEBUG)
		if (pkt.getUiMsgId() != MsgId.MSG_C_HEART_BEAT) {
			System.out.println(tag + "----------------encode发出---------------" + "消息ID=" + pkt.getUiMsgId() + "--长度=" + pkt.getUiParaLength());
		}

		// 包头：uiMsgType + uiMsgId + uiAppPrivate + Reserved+ paramLength
		buf.writeBytes(ByteUtil.toHH(pkt.getUiMsgType()));
		// Field widths must match the decoder's reads of three ints and then two shorts, a 16-byte
		// header.
		buf.writeBytes(ByteUtil.toHH(pkt.getUiMsgId()));
		buf.writeBytes(ByteUtil.toHH(pkt.getUiAppPrivate()));
		buf.writeBytes(ByteUtil.getHexBytes(pkt.getUwReserved()));

		byte[] data = pkt.getData();
		// 填充 数据内容：dataLength及数据
		if (data != null && data.length > 0) {
			// The length comes from the data, not from the packet's field. The packet is updated
			// so the listener sees it. The 16-bit length field holds at most 65535, so larger data
			// fails the write instead of being sent with a wrong length.
			if (data.length > 0xFFFF) {
				throw new EncoderException("payload of " + data.length + " bytes exceeds the 16-bit length field");
			}
			short len = (short) data.length;
			pkt.setUiParaLength(len);

			buf.writeBytes(ByteUtil.getHexBytes(len));
			buf.writeBytes(data);
		} else {
			// Null or empty data sends a zero length and no body.
			buf.writeBytes(ByteUtil.getHexBytes((short) 0));
		}

		// 回调，如有必要。
		connectionListener.tx(ctx.channel(), pkt);
    }
}
