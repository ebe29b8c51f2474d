package cn.com.cyrivia.sdk.face.messageclient.bean.body;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 白名单记录
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class CarBrand_WhiteList implements Serializable {
	private static final long serialVersionUID = 1L;

	private String carBrandNum;// 车牌号
	private String startTime;// 起始时间
	private String endTime;// 结束时间
}
