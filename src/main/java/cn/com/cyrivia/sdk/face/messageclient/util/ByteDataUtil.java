/*
 * Decodes fixed-layout byte blocks from the camera into body objects, one static method per block
 * type. Each method copies fields out of the array at fixed offsets with System.arraycopy, turning
 * numbers through ByteUtil and text through String constructors. Only the network and RS485
 * decoders check the exact length; the others rely on the try block, where a short array throws,
 * the stack trace is printed and the object comes back with only the fields read before the
 * failure. A null array always gives null.
 */
package cn.com.cyrivia.sdk.face.messageclient.util;

import cn.com.cyrivia.sdk.face.messageclient.bean.body.CameraGetWhiteListFileOutBody;
import cn.com.cyrivia.sdk.face.messageclient.bean.body.CameraMessage485PushInBody;
import cn.com.cyrivia.sdk.face.messageclient.bean.body.CameraNetQueryOutBody;
import cn.com.cyrivia.sdk.face.messageclient.bean.body.CameraQueryWhiteByNumActionOutBody;
import cn.com.cyrivia.sdk.face.messageclient.bean.body.CameraTimeGetOutBody;
import cn.com.cyrivia.sdk.face.messageclient.bean.body.CameraVersionMessageOutBody;
import cn.com.cyrivia.sdk.face.messageclient.bean.body.CarBrand_WhiteList;

import java.nio.charset.Charset;

/**
 * byte数组和其他对象转换的类
 *
 */
public class ByteDataUtil {
	/**
	 * byte数组转为相机网络设置信息对象
	 * @param bt 设置的byte[]信息
	 * @return 相机网络设置信息对象
	 */
	public static CameraNetQueryOutBody getCameraNetQueryOutBodyFromBytes(byte[] bt){
		// 40 bytes: interface byte, 3 reserved bytes, five 4-byte addresses at 4, 8, 12, 16 and
		// 20, then a 16-byte host name at 24 (24 + 16 = 40).
		if(bt == null || bt.length != 40){
			return null;
		}
		CameraNetQueryOutBody out = null;
		try {
			out = new CameraNetQueryOutBody();
			out.setUcEth(bt[0]);
			byte[] ausBytes = new byte[3];
			System.arraycopy(bt, 1, ausBytes, 0, ausBytes.length);
			out.setAucReserveds(ausBytes);
			byte[] ipBytes = new byte[4];
			System.arraycopy(bt, 4, ipBytes, 0, ipBytes.length);
			// Each address is four bytes joined into an int by ByteUtil.toIntHH and then written
			// as dotted text by ByteUtil.intToIp.
			int ip = ByteUtil.toIntHH(ipBytes);
			out.setUiIPAddress(ByteUtil.intToIp(ip));
			byte[] maskBytes = new byte[4];
			System.arraycopy(bt, 8, maskBytes, 0, maskBytes.length);
			int mask = ByteUtil.toIntHH(maskBytes);
			out.setUiMaskAddress(ByteUtil.intToIp(mask));
			byte[] wayBytes = new byte[4];
			System.arraycopy(bt, 12, wayBytes, 0, wayBytes.length);
			int way = ByteUtil.toIntHH(wayBytes);
			out.setUiGatewayAddress(ByteUtil.intToIp(way));
			byte[] dnsBytes1 = new byte[4];
			System.arraycopy(bt, 16, dnsBytes1, 0, dnsBytes1.length);
			int dns1 = ByteUtil.toIntHH(dnsBytes1);
			out.setUiDNS1(ByteUtil.intToIp(dns1));
			byte[] dnsBytes2 = new byte[4];
			System.arraycopy(bt, 20, dnsBytes2, 0, dnsBytes2.length);
			int dns2 = ByteUtil.toIntHH(dnsBytes2);
			out.setUiDNS2(ByteUtil.intToIp(dns2));
			byte[] hostBytes = new byte[16];
			System.arraycopy(bt, 24, hostBytes, 0, hostBytes.length);
			// Decoded with the platform default charset and not trimmed, so zero padding stays in
			// the name.
			out.setSzHostName(new String(hostBytes));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return out;
	}

	/**
	 * byte数组转为485传感器数据
	 * @param bt 设置的byte[]信息
	 * @return 485传感器数据
	 */
	public static CameraMessage485PushInBody getCameraMessage485PushInBodyFromBytes(byte[] bt){
		// 1028 bytes: id, reserved byte, a 2-byte length at 2-3, then a 1024-byte data area
		// starting at 4.
		if(bt == null || bt.length != 1028){
			return null;
		}
		CameraMessage485PushInBody out = null;
		try {
			out = new CameraMessage485PushInBody();
			out.setRs485Id(bt[0]);
			out.setUcReserved(bt[1]);
			byte[] lenBytes = new byte[2];
			lenBytes[0] = bt[2];
			lenBytes[1] = bt[3];
			short len = ByteUtil.getShortBytes(lenBytes);
			out.setDataLen(len);
			// Only the first len bytes of the data area become text; for example, len 10 copies
			// bt[4..13]. A zero or negative len leaves data unset, and a len above 1024 makes
			// arraycopy throw, so the object comes back with only the id, reserved byte and length
			// set.
			if(len>0){
				byte[] dataBytes = new byte[len];
				System.arraycopy(bt, 4, dataBytes, 0, len);
				out.setData(new String(dataBytes));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return out;
	}

	/**
	 * byte数组转为设备时间对象
	 * @param bt 设置的byte[]信息
	 * @return 设备时间对象
	 */
	public static CameraTimeGetOutBody getCameraTimeGetOutBodyFromBytes(byte[] bt){
		// Needs 12 bytes: year at 0-1, seven single-byte fields at 2-9, and reserved bytes at
		// 10-11. Nothing checks the length, so a shorter array stops at the first out-of-range
		// read.
		if(bt == null){
			return null;
		}
		CameraTimeGetOutBody out = null;
		try {
			out = new CameraTimeGetOutBody();
			byte[] yearBytes = new byte[2];
			System.arraycopy(bt, 0, yearBytes, 0, yearBytes.length);
			out.setUsYear(ByteUtil.getShortBytes(yearBytes));
			out.setUcMonth(bt[2]);
			out.setUcDay(bt[3]);
			out.setUcHour(bt[4]);
			out.setUcMinute(bt[5]);
			out.setUcSecond(bt[6]);
			out.setUcDayFmt(bt[7]);
			out.setUcTimeFmt(bt[8]);
			out.setUcTimeZone(bt[9]);
			byte[] resBytes = new byte[2];
			System.arraycopy(bt, 10, resBytes, 0, resBytes.length);
			// The two reserved bytes go through toIntHH and are narrowed to short.
			out.setAucReserved((short)ByteUtil.toIntHH(resBytes));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return out;
	}

	/**
	 * byte数组转为白名单查询信息
	 * @param bt byte[]
	 * @return 白名单查询信息对象
	 */
	public static CameraQueryWhiteByNumActionOutBody getCameraQueryWhiteByNumActionOutBodyFromBytes(byte[] bt){
		if(bt == null){
			return null;
		}
		CameraQueryWhiteByNumActionOutBody out = null;
		try {
			out = new CameraQueryWhiteByNumActionOutBody();
			out.setUcResult(bt[0]);
			// The three strings are read only when the result byte is 1. Bytes 1..3 are skipped,
			// and the 16-byte strings sit at 4, 20 and 36, so 52 bytes are needed. The plate is in
			// GB2312, the camera's plate encoding.
			if(out.getUcResult()==1){
				CarBrand_WhiteList wl = new CarBrand_WhiteList();
				byte[] bytes = new byte[16];
				System.arraycopy(bt, 4, bytes, 0, bytes.length);
				wl.setCarBrandNum(new String(bytes, Charset.forName("gb2312")));
				bytes = new byte[16];
				System.arraycopy(bt, 20, bytes, 0, bytes.length);
				wl.setStartTime(new String(bytes));
				bytes = new byte[16];
				System.arraycopy(bt, 36, bytes, 0, bytes.length);
				wl.setEndTime(new String(bytes));
				out.setCarMessage(wl);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return out;
	}
	/**
	 * byte数组转为获取白名单文件信息对象
	 * @param bt 设置的byte[]信息
	 * @return 获取白名单文件信息对象
	 */
	public static CameraGetWhiteListFileOutBody getCameraGetWhiteListFileOutBodyFromBytes(byte[] bt){
		// Reads through offset 35, so 36 bytes are needed. trim() strips the zero padding and any
		// spaces from both ends of the path, unlike the other decoders here.
		if(bt == null){
			return null;
		}
		CameraGetWhiteListFileOutBody out = null;
		try {
			out = new CameraGetWhiteListFileOutBody();
			// Layout of CameraGetWhiteListFileInBody: mode at 0, code at 1, port at 2-3, path at
			// 4-35 with zero padding.
			out.setLprMode(bt[0]);
			out.setLprCode(bt[1]);
			byte[] portBytes = new byte[2];
			System.arraycopy(bt, 2, portBytes, 0, portBytes.length);
			out.setUsServerPort(ByteUtil.getShortBytes(portBytes));
			byte[] pathBytes = new byte[32];
			System.arraycopy(bt, 4, pathBytes, 0, pathBytes.length);
			out.setAucLplPath(new String(pathBytes).trim());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return out;
	}

	/**
	 * byte数组转为设备版本号信息对象
	 * @param bt 设置的byte[]信息
	 * @return 设备版本号信息对象
	 */
	public static CameraVersionMessageOutBody getCameraVersionMessageOutBodyFromBytes(byte[] bt){
		// Needs 516 bytes: nine text fields fill 0-447 (64, 64, 64, 16, 16, 32, 64, 64 and 64
		// bytes), four expiry bytes sit at 448-451, and a 64-byte DSP version ends at 516. A
		// shorter array stops the decoding at the first field that runs past its end.
		if(bt == null)
			return null;
		CameraVersionMessageOutBody out = null;
		try {
			out = new CameraVersionMessageOutBody();
			byte[] dataBys = new byte[64];
			System.arraycopy(bt, 0, dataBys, 0, dataBys.length);
			// Each field is decoded with the default charset and not trimmed, so zero padding is
			// kept in every string.
			out.setSzKernelVersion(new String(dataBys));
			dataBys = new byte[64];
			System.arraycopy(bt, 64, dataBys, 0, dataBys.length);
			out.setSzFileSystemVersion(new String(dataBys));
			dataBys = new byte[64];
			System.arraycopy(bt, 128, dataBys, 0, dataBys.length);
			out.setSzAppVersion(new String(dataBys));
			dataBys = new byte[16];
			System.arraycopy(bt, 192, dataBys, 0, dataBys.length);
			out.setSzWebVersion(new String(dataBys));
			dataBys = new byte[16];
			System.arraycopy(bt, 208, dataBys, 0, dataBys.length);
			out.setSzProtocolVersion(new String(dataBys));
			dataBys = new byte[32];
			System.arraycopy(bt, 224, dataBys, 0, dataBys.length);
			out.setAucReserved(new String(dataBys));
			dataBys = new byte[64];
			System.arraycopy(bt, 256, dataBys, 0, dataBys.length);
			out.setSzHardwareVersion(new String(dataBys));

			dataBys = new byte[64];
			System.arraycopy(bt, 320, dataBys, 0, dataBys.length);
			out.setSzDevType(new String(dataBys));

			dataBys = new byte[64];
			System.arraycopy(bt, 384, dataBys, 0, dataBys.length);
			out.setSzSerialNum(new String(dataBys));

			dataBys = new byte[4];
			System.arraycopy(bt, 448, dataBys, 0, dataBys.length);
			// The four expiry bytes are turned into text like the string fields, not into a
			// number.
			out.setUiDateOfExpiry(new String(dataBys));

			dataBys = new byte[64];
			System.arraycopy(bt, 452, dataBys, 0, dataBys.length);
			out.setSzDSPVersion(new String(dataBys));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return out;
	}

}
