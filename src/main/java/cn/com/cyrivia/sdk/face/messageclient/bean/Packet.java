/*
 * Holds one message frame: type, id, query id, a private value used to pair requests with replies,
 * a reserved field, a length and the raw body. Lombok supplies accessors, both constructors and a
 * builder whose defaults are 0 except uiAppPrivate, which is -1; queryMsgId and data have no
 * builder default.
 */
package cn.com.cyrivia.sdk.face.messageclient.bean;

import java.io.Serializable;
import java.nio.charset.Charset;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.extern.slf4j.Slf4j;

/**<p>类名称：Packet.java</p>
 *
 * <p>类描述：原始的消息数据包</p>
 *
 */
@Data
@Slf4j
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class Packet implements Serializable {


	private static final long serialVersionUID = 1L;
	/**
	 * 消息类型，请求或回包
	 */
	@Builder.Default
	private int uiMsgType = 0;

	/**
	 * 查询的消息号
	 */
	private int queryMsgId;

	/**
	 * 消息号
	 */
	@Builder.Default
	private int uiMsgId = 0;

	/**
	 * 应用私有，用于请求或回包匹配
	 */
	@Builder.Default
	private int uiAppPrivate = -1;

	/**
	 * 预留
	 */
	@Builder.Default
	private short uwReserved = 0;

	/**
	 * 数据长度
	 */
	@Builder.Default
	private short uiParaLength = 0;

	/**
	 * 数据
	 */
	private byte[] data;




	/**
	 * Builds a JSON-like summary with type and id in hex, for example type 1 and id 16 give
	 * "uiMsgType":0x1,"uiMsgId":0x10; the hex values are unquoted, uiParaLength is printed as
	 * stored rather than taken from data, and data is decoded as UTF-8 only when requested and
	 * non-null.
	 */
	public String toString(boolean outputData){
		StringBuilder h = new StringBuilder();
		h.append("{");
		h.append("\"uiMsgType\":0x").append(Integer.toHexString(uiMsgType));
		h.append(",\"uiMsgId\":0x").append(Integer.toHexString(uiMsgId));
		h.append(",\"uiAppPrivate\":").append(uiAppPrivate);
		h.append(",\"uiParaLength\":").append(uiParaLength);
		if(outputData && data!=null){
			h.append(",\"data\":").append(new String(data, Charset.forName("UTF-8")));
		}
		h.append("}");
		return h.toString();
	}

}
