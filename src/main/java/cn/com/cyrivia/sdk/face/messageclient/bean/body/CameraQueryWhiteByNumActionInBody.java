package cn.com.cyrivia.sdk.face.messageclient.bean.body;

import java.io.Serializable;
import java.nio.charset.Charset;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 按车牌查询白名单
 */
@Builder
@Data
@AllArgsConstructor
@NoArgsConstructor
public class CameraQueryWhiteByNumActionInBody implements Serializable {
	private static final long serialVersionUID = 1L;

	private String carNum;
	private byte[] aucReserved;// 保留
	
	
	/**
	 * 转 byte 数组
	 */
	public byte[] getBytes() {
		// 52-byte form: byte 0 stays zero, reserved goes at 1-3 when three or more are given, and
		// the plate goes at 4-19, cut to 16 bytes in GB2312, the camera's plate encoding. The rest
		// is zero.
		byte[] bt = new byte[52];
		for (int i = 0; i < bt.length; i++) {
			bt[i] = 0;
		}
		if (aucReserved != null && aucReserved.length > 2) {
			bt[1] = aucReserved[0];
			bt[2] = aucReserved[1];
			bt[3] = aucReserved[2];
		}
		if (carNum != null) {
			byte[] plateBytes = carNum.getBytes(Charset.forName("gb2312"));
			System.arraycopy(plateBytes, 0, bt, 4, plateBytes.length > 16 ? 16 : plateBytes.length);
		}
		return bt;
	}
}
