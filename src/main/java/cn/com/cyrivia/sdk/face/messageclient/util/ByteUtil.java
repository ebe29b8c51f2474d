package cn.com.cyrivia.sdk.face.messageclient.util;

/**
 * 字节与数值转换的工具类，多字节数值一律高字节在前（与 Netty 的 readInt/readShort 一致）
 */
public class ByteUtil {

	/**
	 * int 转 4 字节数组，高字节在前
	 */
	public static byte[] toHH(int n) {
		return new byte[]{(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n};
	}

	/**
	 * 高字节在前的字节数组转 int（4 字节或 2 字节）
	 */
	public static int toIntHH(byte[] b) {
		int n = 0;
		for (byte x : b) {
			n = (n << 8) | (x & 0xFF);
		}
		return n;
	}

	/**
	 * short 转 2 字节数组，高字节在前
	 */
	public static byte[] getHexBytes(short n) {
		return new byte[]{(byte) (n >> 8), (byte) n};
	}

	/**
	 * 高字节在前的 2 字节数组转 short
	 */
	public static short getShortBytes(byte[] b) {
		return (short) (((b[0] & 0xFF) << 8) | (b[1] & 0xFF));
	}

	/**
	 * "a.b.c.d" 转数值
	 */
	public static long ipToLong(String ip) {
		long n = 0;
		for (String part : ip.trim().split("\\.")) {
			n = (n << 8) | (Long.parseLong(part) & 0xFF);
		}
		return n;
	}

	/**
	 * 数值转 "a.b.c.d"
	 */
	public static String intToIp(int ip) {
		return ((ip >> 24) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + (ip & 0xFF);
	}

	/**
	 * ipToLong 得到的 IPv4 地址转 4 字节数组，高字节在前
	 */
	public static byte[] ipToBytes(long ip) {
		return toHH((int) ip);
	}
}
