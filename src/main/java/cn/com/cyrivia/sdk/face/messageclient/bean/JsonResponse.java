package cn.com.cyrivia.sdk.face.messageclient.bean;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**<p>类名称：JsonResponse.java</p>
 *
 * <p>类描述：Json回复类</p>
 *
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class JsonResponse<T> {

	/**
	 * 消息包回复结果码 SocketResponseCode
	 */
	private int responseCode;

	/**
	 * 每次请求都会带上这个tag,生成业务模块或者AI实例的时候都已经指定好了
	 */
	private String tag;

	/**
	 * 设备返回的字节数组
	 */
	private byte[] bytes;

	/**
	 * 解析出来的数据类对象
	 */
	private T data;


}
