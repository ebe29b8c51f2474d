package cn.com.cyrivia.sdk.face.messageclient.bean;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**<p>类名称：JsonRequest.java</p>
 *
 * <p>类描述：设备主动推送的请求类</p>
 *
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class JsonRequest<T> {

	/**
	 * 每次请求都会带上这个tag,生成业务模块或者AI实例的时候都已经指定好了
	 */
	private String tag;

	/**
	 * 设备推送的字节数组
	 */
	private byte[] bytes;

	/**
	 * 解析出来的数据类对象
	 */
	private T data;
}
