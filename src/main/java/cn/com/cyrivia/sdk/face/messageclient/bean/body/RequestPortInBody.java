/*
 * Serializes a handle IP/port request into an 8-byte body: channel at byte 0, reserved at byte 1,
 * client port at bytes 2–3 and client IPv4 address at bytes 4–7, with byte order left to ByteUtil.
 */
package cn.com.cyrivia.sdk.face.messageclient.bean.body;

import cn.com.cyrivia.sdk.face.messageclient.util.ByteUtil;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 请求句柄IP、端口
 *
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class RequestPortInBody {

	// 通道号
	private byte channel = 0;
	// 保留
	private byte reserved = 0;
	// identify客户端端口
	private short clientPort = 0;
	// 客户端IP
	@Builder.Default
	private String clientIp = "0.0.0.0";

	public byte[] getBytes() {
		System.out.println("----////////////////---------------");
		byte[] bytes = new byte[8];

		bytes[0] = channel;
		bytes[1] = reserved;
		byte[] portBytes = ByteUtil.getHexBytes(clientPort);
		System.arraycopy(portBytes, 0, bytes, 2, 2);

		// The dotted address becomes a number, then bytes; exactly four are copied.
		long ip = ByteUtil.ipToLong(clientIp);
		System.out.println("----////////////////------------" + "ip---=" +ip);
		byte[] ipBytes = ByteUtil.ipToBytes(ip);
		System.arraycopy(ipBytes, 0, bytes, 4, 4);
		System.out.println("----////////////////---333------------");
		return bytes;
	}
}
