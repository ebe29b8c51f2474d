/*
 * Splits the incoming TCP byte stream into Packet objects. The overriding decode wraps the private
 * decode, which scans for a header whose first int is a known message type, reads the rest of the
 * header, waits until the whole payload has arrived, and copies it into the packet. Each finished
 * packet goes to connectionListener.rx before being added to the output list; returning null
 * leaves unread bytes for Netty to retry once more data comes in.
 */
package cn.com.cyrivia.sdk.face.messageclient.codec;

import cn.com.cyrivia.sdk.face.messageclient.TcpClientConfig;
import cn.com.cyrivia.sdk.face.messageclient.bean.Packet;
import cn.com.cyrivia.sdk.face.messageclient.constant.Global;
import cn.com.cyrivia.sdk.face.messageclient.constant.MsgId;
import cn.com.cyrivia.sdk.face.messageclient.constant.MsgType;
import cn.com.cyrivia.sdk.face.messageclient.constant.PacketConstant;
import cn.com.cyrivia.sdk.face.messageclient.event.ConnectionListener;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 数据包解码
 *
 */
public class PacketDecoder extends ByteToMessageDecoder {

	private static final Logger log = LoggerFactory.getLogger(PacketDecoder.class);

	private TcpClientConfig config;
	private ConnectionListener connectionListener;
	private String tag;

	public PacketDecoder(TcpClientConfig config, ConnectionListener connectionListener, String tag) {
		this.config = config;
		this.connectionListener = connectionListener;
		this.tag = tag;
	}

	/**
	 * Any failure while decoding drops every buffered byte with in.clear(), so the next call
	 * resynchronizes on fresh data instead of failing on the same bytes.
	 */
	@Override
	protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) throws Exception {
		Packet o = null;
		try {
			o = decode(ctx, in);
		} catch (Throwable ex) {
			ex.printStackTrace();
			log.error("解码异常", ex);
			in.clear();
 		}
		if (o != null) {
			out.add(o);
		}
    }

	private Packet decode(ChannelHandlerContext ctx, ByteBuf in) {
		int readable = in.readableBytes();
		if (Global.IS_DEBUG)
			System.out.println(tag + "----------------decode收到---------------"
					+ "+长度=" + readable);

		// 包头：uiMsgType + uiMsgId + uiAppPrivate + Reserved + paramLength
		if (readable < PacketConstant.HEAD_LENGHT) {
			return null;
		}

		// 检测消息包头
		boolean found = false;
		// readCount caps the scan at the number of bytes readable when the call began.
		int msgType = 0, readCount = 0;
		Packet pkt = null;

		// A header starts with a type of 0 to 3. Each miss rewinds to the four bytes read and
		// skips one, so the next try starts one byte further on. A try needs a whole 16-byte
		// header; fewer bytes wait for the next call.
		while (readCount < readable && in.readableBytes() >= PacketConstant.HEAD_LENGHT) {
			in.markReaderIndex();
			msgType = in.readInt();
			if (msgType == MsgType.QUERY || msgType == MsgType.REQUEST || msgType == MsgType.NOTIFICATION || msgType == MsgType.RESPONSE) {
				found = true;
				pkt = new Packet();
				pkt.setUiMsgType(msgType);
				break;
			} else {
				in.resetReaderIndex();
				in.readByte();
			}
			readCount++;
		}

		// Bytes skipped during the scan are already consumed, so a later call will not rescan
		// them.
		if (!found || pkt == null) {
			return null;
		}

		pkt.setUiMsgId(in.readInt());
		pkt.setUiAppPrivate(in.readInt());
		pkt.setUwReserved(in.readShort());
		pkt.setUiParaLength(in.readShort());
		// The length field is unsigned on the wire.
		int paraLength = pkt.getUiParaLength() & 0xFFFF;
		if (Global.IS_DEBUG)
		if (pkt.getUiMsgId() != MsgId.MSG_C_HEART_BEAT) {

			System.out.println(tag + "----------------获取到msgType=---------------" + pkt.getUiMsgType());
			System.out.println(tag + "----------------获取到msgId=---------------" + pkt.getUiMsgId());

		}

		readable = in.readableBytes();
		// Reset returns to the mark set before the matched type, so the whole header is parsed
		// again next time; for example, a 100-byte payload with only 40 bytes present waits here.
		if (readable < paraLength) {
			in.resetReaderIndex();
			return null;
		}

		if (paraLength > 0) {
			// 是否非法数据？
			if (paraLength > config.getMaxDataLength()) {
				log.warn(tag + "内容长度{} > {}，非法数据！", paraLength, config.getMaxDataLength());
				in.clear();
				return null;
			}
			byte[] content = new byte[paraLength];
			in.readBytes(content);
			pkt.setData(content);
		}

		// The listener sees the packet before the outer decode adds it to out.
		if (pkt != null) {
			// 回调，如有必要
			connectionListener.rx(ctx.channel(), pkt);
		}

		return pkt;
	}
}
