package cn.com.cyrivia.sdk.face.messageclient.bean.body;

import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 设置/取消白名单
 *
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class CameraWhiteListActionInBody implements Serializable {
	private static final long serialVersionUID = 1L;

	private byte ucType;

	private byte ucConut;

	private byte[] aucReserved;

	private List<CarBrand_WhiteList> whiteLists;

	public byte[] getBytes() {
		// Fixed 484-byte frame: a 4-byte header, then ten 48-byte entries, so the list must hold
		// at most ten.
		byte[] bt = new byte[4 + 48 * 10];

		for (int i = 0; i < bt.length; i++) {
			bt[i] = 0;
		}

		// A null or empty list gives an all-zero frame, with even the type left unset.
		if (whiteLists == null || whiteLists.isEmpty()) {
			return bt;
		}
		ucConut = (byte) whiteLists.size();
		bt[0] = ucType;
		bt[1] = ucConut;

		// Reserved bytes are copied only when at least two are given.
		if (aucReserved != null && aucReserved.length > 1) {
			bt[2] = aucReserved[0];
			bt[3] = aucReserved[1];
		}

		// Entry i starts at 4 + 48*i, with fields 16 bytes apart. For i = 2 the plate is at 100,
		// start at 116 and end at 132. Longer strings are cut to 16 bytes and shorter ones stay
		// zero-padded. The plate is encoded in GB2312, the camera's plate encoding.
		for (int i = 0; i < whiteLists.size(); i++) {

			if (whiteLists.get(i).getCarBrandNum() != null) {
				byte[] numBytes = whiteLists.get(i).getCarBrandNum().getBytes(Charset.forName("gb2312"));
				System.arraycopy(numBytes, 0, bt, 4 + i * 48, (numBytes.length > 16) ? 16 : numBytes.length);
			}

			if (whiteLists.get(i).getStartTime() != null) {
				byte[] startBytes = whiteLists.get(i).getStartTime().getBytes();
				System.arraycopy(startBytes, 0, bt, 20 + i * 48, (startBytes.length > 16) ? 16 : startBytes.length);
			}


			if (whiteLists.get(i).getEndTime() != null) {
				byte[] endBytes = whiteLists.get(i).getEndTime().getBytes();
				System.arraycopy(endBytes, 0, bt, 36 + i * 48, (endBytes.length > 16) ? 16 : endBytes.length);
			}
		}
		return bt;
	}
}
