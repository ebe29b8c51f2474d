/*
 * Carries a camera's network settings from a query: a port byte, reserved bytes, five address
 * strings (IP, mask, gateway, two DNS) and a host name, with Lombok supplying accessors, builder
 * and constructors.
 */
package cn.com.cyrivia.sdk.face.messageclient.bean.body;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 网络查询
 */
@Builder
@Data
@AllArgsConstructor
@NoArgsConstructor
public class CameraNetQueryOutBody implements Serializable {
	private static final long serialVersionUID = 1L;

	private byte ucEth = 0;// 网口
	private byte[] aucReserveds;// 保留位
	private String uiIPAddress; // IP地址
	private String uiMaskAddress; // 掩码地址
	private String uiGatewayAddress;// 网关地址
	private String uiDNS1;// 首选dns
	private String uiDNS2;// 备用dns
	private String szHostName; // 主机名
}
