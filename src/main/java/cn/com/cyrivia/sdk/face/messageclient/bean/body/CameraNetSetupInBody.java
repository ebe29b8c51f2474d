/*
 * Packs network settings for a camera into a fixed 40-byte block: a port byte, three reserved
 * bytes, five four-byte address slots, then a 16-byte host name.
 */
package cn.com.cyrivia.sdk.face.messageclient.bean.body;

import cn.com.cyrivia.sdk.face.messageclient.util.ByteUtil;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 设备网络设置
 */
@Builder
@Data
@AllArgsConstructor
@NoArgsConstructor
public class CameraNetSetupInBody implements Serializable {
	private static final long serialVersionUID = 1L;
	private byte ucEth = 0;// 网口
	private byte[] aucReserveds;// 保留位
	private String uiIPAddress; // IP地址
	private String uiMaskAddress; // 掩码地址
	private String uiGatewayAddress;// 网关地址
	private String uiDNS1;// 首选dns
	private String uiDNS2;// 备用dns
	private String szHostName; // 主机名

	/**
	 * 转 byte 数组
	 */
	public byte[] getBytes() {
		byte[] bt = new byte[40];
		bt[0] = ucEth;
		// 保留位
		if (aucReserveds != null && aucReserveds.length > 2) {
			System.arraycopy(aucReserveds, 0, bt, 1, 3);
		} else {
			bt[1] = 0;
			bt[2] = 0;
			bt[3] = 0;
		}
		// ip
		long ui = ByteUtil.ipToLong(uiIPAddress);
		// Each address goes through ByteUtil.ipToLong, is cast to int and passed to ByteUtil.toHH,
		// whose first four bytes fill the slot.
		byte[] bs = ByteUtil.toHH((int) ui);
		System.arraycopy(bs, 0, bt, 4, 4);
		// 掩码
		ui = ByteUtil.ipToLong(uiMaskAddress);
		bs = ByteUtil.toHH((int) ui);
		System.arraycopy(bs, 0, bt, 8, 4);
		// 网关
		ui = ByteUtil.ipToLong(uiGatewayAddress);
		bs = ByteUtil.toHH((int) ui);
		System.arraycopy(bs, 0, bt, 12, 4);
		// dns1
		ui = ByteUtil.ipToLong(uiDNS1);
		bs = ByteUtil.toHH((int) ui);
		System.arraycopy(bs, 0, bt, 16, 4);
		// dns2
		if (uiDNS2 != null && uiDNS2.length() > 0) {
			ui = ByteUtil.ipToLong(uiDNS2);
			bs = ByteUtil.toHH((int) ui);
			System.arraycopy(bs, 0, bt, 20, 4);
		} else {
			bt[20] = 0;
			bt[21] = 0;
			bt[22] = 0;
			bt[23] = 0;
		}
		int buIndex = 24;
		if (szHostName != null && szHostName.length() > 0) {
			byte[] strs = szHostName.getBytes();
			System.arraycopy(strs, 0, bt, 24, (strs.length > 16) ? 16 : strs.length);
			// The full length is added even when the name is cut, so a 20-byte name gives 44 and
			// the zero-fill is skipped, while a 5-byte name gives 29 and bytes 29-39 are zeroed.
			buIndex = buIndex + strs.length;
		}
		if (buIndex < 40) {
			for (int i = buIndex; i < 40; i++) {
				bt[i] = 0;
			}
		}
		return bt;
	}
}
