/*
 * Decodes a GB2312 byte body into a list of whitelist entries, each holding a plate number, a
 * start time and an end time.
 */
package cn.com.cyrivia.sdk.face.receive.util;

import cn.com.cyrivia.sdk.face.messageclient.bean.body.CarBrand_WhiteList;
import cn.com.cyrivia.sdk.face.receive.NettyConfig;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class DataActionUtil {

	/**
	 * Parses entries of the form "plate@startTime$endTime", separated by '&'.
	 */
	public static List<CarBrand_WhiteList> getCarBrandWhiteListFromBytes(byte[] body){
		// Null or empty input returns null rather than an empty list.
		if(body==null||body.length==0) return null;
		List<CarBrand_WhiteList> carBrand_WhiteLists = null;
		// trim drops leading and trailing characters up to U+0020, which includes NUL padding.
		String bodyString = new String(body, Charset.forName("gb2312")).trim();
		String[] bodyArray = bodyString.split("&");
		int index1,index2;
		CarBrand_WhiteList wt;
		carBrand_WhiteLists = new ArrayList<CarBrand_WhiteList>();
		try{
			for(String str:bodyArray){
				if(str!=null&&str.length()>0){
					if(NettyConfig.IS_DEBUG)System.out.println("单个白名单="+str);
					// A segment lacking '@' or '$', or with '$' before '@', is skipped and the
					// entries after it are still parsed.
					index1 = str.indexOf("@");
					index2 = str.indexOf("$");
					// The check also catches a missing '$'. For "ABC@0800$1700", index1=3 and
					// index2=8, giving plate "ABC", start "0800" and end "1700".
					if(index1<0||index2<index1) continue;
					wt = new CarBrand_WhiteList();
					wt.setCarBrandNum(str.substring(0,index1));
					if(NettyConfig.IS_DEBUG)System.out.println("车牌号="+wt.getCarBrandNum());
					wt.setStartTime(str.substring(index1+1,index2));
					if(NettyConfig.IS_DEBUG)System.out.println("起始时间="+wt.getStartTime());
					wt.setEndTime(str.substring(index2+1));
					if(NettyConfig.IS_DEBUG)System.out.println("结束时间="+wt.getEndTime());
					carBrand_WhiteLists.add(wt);
				}
			}
		}catch(Exception e){
			// Entries parsed before the exception are still returned.
			e.printStackTrace();
		}
		return carBrand_WhiteLists;
	}
}
