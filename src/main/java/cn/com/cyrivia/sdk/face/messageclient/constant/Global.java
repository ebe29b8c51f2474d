/*
 * Holds process-wide mutable settings (debug flag, image push port and address, car camera ports,
 * maximum image size), a shared Netty NioEventLoopGroup created when the class loads, and two
 * tables of fastjson TypeReferences keyed by message ID. It also turns received device Packets
 * into JsonRequest or JsonResponse objects by switching on the packet's message ID. For set-style
 * commands the response code is taken straight from the payload and an empty body is attached. For
 * replies that carry data, ByteDataUtil parses the body, and the code falls back to one read from
 * the payload when parsing yields null. Null packets and unhandled IDs yield null, and conversion
 * exceptions are printed rather than thrown.
 */
package cn.com.cyrivia.sdk.face.messageclient.constant;

import cn.com.cyrivia.sdk.face.messageclient.bean.JsonRequest;
import cn.com.cyrivia.sdk.face.messageclient.bean.JsonResponse;
import cn.com.cyrivia.sdk.face.messageclient.bean.Packet;
import cn.com.cyrivia.sdk.face.messageclient.bean.body.CameraEncryptionSetOutBody;
import cn.com.cyrivia.sdk.face.messageclient.bean.body.CameraGetWhiteListFileOutBody;
import cn.com.cyrivia.sdk.face.messageclient.bean.body.CameraMessage485PushInBody;
import cn.com.cyrivia.sdk.face.messageclient.bean.body.CameraNetQueryOutBody;
import cn.com.cyrivia.sdk.face.messageclient.bean.body.CameraNetSetupOutBody;
import cn.com.cyrivia.sdk.face.messageclient.bean.body.CameraQueryWhiteByNumActionOutBody;
import cn.com.cyrivia.sdk.face.messageclient.bean.body.CameraTimeGetOutBody;
import cn.com.cyrivia.sdk.face.messageclient.bean.body.CameraTimeSetupOutBody;
import cn.com.cyrivia.sdk.face.messageclient.bean.body.CameraVersionMessageOutBody;
import cn.com.cyrivia.sdk.face.messageclient.bean.body.CameraWhiteListActionOutBody;
import cn.com.cyrivia.sdk.face.messageclient.bean.body.CameraWhiteListDeleteOutBody;
import cn.com.cyrivia.sdk.face.messageclient.bean.body.ConnectDeviceOutBody;
import cn.com.cyrivia.sdk.face.messageclient.util.ByteDataUtil;
import cn.com.cyrivia.sdk.face.messageclient.util.ByteUtil;

import com.alibaba.fastjson.TypeReference;

import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * 配置类
 */
public final class Global {

	/**
	 * 是否是在调试
	 */
	public static boolean IS_DEBUG=true;

	/**
	 * 人脸机UDP图片推送监听端口
	 */
	public static short PUBLIC_PIC_PORT=0;

	/**
	 * 公网图片Ip
	 */
	public static String PUBLIC_PIC_IP=null;

	/**
	 * 车牌机TCP长连接端口
	 */
	public static int CAR_CAMERA_CONNECT_PORT=30000;

	/**
	 * 车牌机TCP图片推送端口
	 */
	public static int CAR_CAMERA_PICPUSH_PORT=40000;

	/**
	 * 车牌机推送图片的最大字节数，帧头里更大的图片大小视为错误帧头
	 */
	public static int MAX_IMAGE_SIZE=16*1024*1024;

	/**
	 * netty的事件轮询组
	 */
	public static EventLoopGroup eventLoopGroup = new NioEventLoopGroup();

	/**
	 * 保存的所有pojo与FASTJSON的转换对像
	 */
	private static Map<Integer,TypeReference> jsonRequestTypeReferenceMap =new HashMap<>();
	/**
	 * Response table keyed by the same message IDs as the cases in
	 * getJsonResponseFromDevicePacket; both maps are filled only in the static block below and
	 * only read afterwards.
	 */
	private static Map<Integer,TypeReference> jsonResponseTypeReferenceMap =new HashMap<>();
	static{

		// The only request mapping: the RS485 read push, which is also the only case
		// getJsonRequestFromDevicePacket handles.
		jsonRequestTypeReferenceMap.put(MsgId.MSG_Q_READ_RS485_DATA, new TypeReference<JsonRequest<CameraMessage485PushInBody>>(){});

		// Connect and port-query replies share ConnectDeviceOutBody, just as they share one case
		// in the response switch.
		jsonResponseTypeReferenceMap.put(MsgId.MSG_C_CONNECT, new TypeReference<JsonResponse<ConnectDeviceOutBody>>(){});
		jsonResponseTypeReferenceMap.put(MsgId.MSG_C_QUERY_PORT, new TypeReference<JsonResponse<ConnectDeviceOutBody>>(){});
		jsonResponseTypeReferenceMap.put(MsgId.MSG_C_NET_SETUP, new TypeReference<JsonResponse<CameraNetSetupOutBody>>(){});
		jsonResponseTypeReferenceMap.put(MsgId.MSG_C_TIME_SETUP, new TypeReference<JsonResponse<CameraTimeSetupOutBody>>(){});
		jsonResponseTypeReferenceMap.put(MsgId.MSG_R_NET_SETUP, new TypeReference<JsonResponse<CameraNetQueryOutBody>>(){});
		jsonResponseTypeReferenceMap.put(MsgId.MSG_G_QUERY_VERSION, new TypeReference<JsonResponse<CameraVersionMessageOutBody>>(){});
		jsonResponseTypeReferenceMap.put(MsgId.MSG_R_TIME_SETUP, new TypeReference<JsonResponse<CameraTimeGetOutBody>>(){});
		jsonResponseTypeReferenceMap.put(MsgId.MSG_C_WRITE_ENCRYPTION, new TypeReference<JsonResponse<CameraEncryptionSetOutBody>>(){});
		//白名单添加
		jsonResponseTypeReferenceMap.put(MsgId.MSG_C_SEND_WHITELIST_LPR_BY_MESS, new TypeReference<JsonResponse<CameraWhiteListActionOutBody>>(){});
		//白名单删除
		jsonResponseTypeReferenceMap.put(MsgId.MSG_C_DELETE_ALL_WHITE_LIST, new TypeReference<JsonResponse<CameraWhiteListDeleteOutBody>>(){});
		//白名单查询
		jsonResponseTypeReferenceMap.put(MsgId.MSG_G_QUERY_WHILTELIST_BY_PLATE, new TypeReference<JsonResponse<CameraQueryWhiteByNumActionOutBody>>(){});
		//白名单获取
		jsonResponseTypeReferenceMap.put(MsgId.SDK_MSG_C_LPR_EXPORT, new TypeReference<JsonResponse<CameraGetWhiteListFileOutBody>>(){});
	}

	/**
	 *获取发送数据POJO转换对像
	 * @param msgId
	 * @return
	 */
	public static TypeReference getJsonRequestTypeReference(Integer msgId){
		// HashMap.get gives null for any ID without a registered request type, which is every ID
		// except MSG_Q_READ_RS485_DATA.
		return jsonRequestTypeReferenceMap.get(msgId);
	}

	/**
	 *获取接收数据POJO转换对像
	 * @param msgId
	 * @return
	 */
	public static TypeReference getJsonResponseTypeReference(Integer msgId){
		// The response table has no MSG_Q_READ_RS485_DATA entry, so this returns null for it even
		// though getJsonResponseFromDevicePacket does convert that ID.
		return jsonResponseTypeReferenceMap.get(msgId);
	}
	/**
	 * 包转换成请求体
	 * @param packet
	 * @return
	 */
	public static  JsonRequest getJsonRequestFromDevicePacket(Packet packet) {
		// A null packet short-circuits before getUiMsgId is touched.
		if(packet==null){
			return  null;
		}
		JsonRequest jsonRequest=null;
		try{
			// Only the RS485 read ID is handled; with no default branch, any other ID leaves
			// jsonRequest null.
			switch(packet.getUiMsgId()){
				case MsgId.MSG_Q_READ_RS485_DATA:
					jsonRequest= new JsonRequest<CameraMessage485PushInBody>();
					// The raw payload is kept on the request alongside the parsed body.
					jsonRequest.setBytes(packet.getData());
					CameraMessage485PushInBody cameraMessage485PushBody=ByteDataUtil.getCameraMessage485PushInBodyFromBytes(packet.getData());
					if(cameraMessage485PushBody!=null){
						jsonRequest.setData(cameraMessage485PushBody);
					}else{
						// A failed parse drops the whole request, so callers get null rather than
						// a request holding only raw bytes.
						jsonRequest=null;
					}
					break;
			}
		}catch(Exception e){
			// Exceptions from parsing are printed to standard output and the stack trace, not
			// rethrown, so callers only ever see a return value.
			System.out.println("----------------推送数据转换成对象出错"+e);
			e.printStackTrace();
		}
		return jsonRequest;
	}

	/**
	 * 包转换成相机返回体
	 * @param packet
	 * @return
	 */
	public static JsonResponse getJsonResponseFromDevicePacket(Packet packet) {
		// As with requests, a null packet returns null without inspecting the ID.
		if(packet==null){
			return  null;
		}
		JsonResponse jsonResponse=null;
		try{
			switch(packet.getUiMsgId()){
				case MsgId.MSG_C_CONNECT:
				// Falls through on purpose so connect and port-query replies are built
				// identically.
				case MsgId.MSG_C_QUERY_PORT:
					jsonResponse= new JsonResponse<ConnectDeviceOutBody>();
					jsonResponse.setBytes(packet.getData());
					// For set-style commands the payload is only a status: ByteUtil.toIntHH
					// derives the response code from the bytes, and an empty out-body is attached
					// so getData is never null for these IDs.
					jsonResponse.setResponseCode(ByteUtil.toIntHH(packet.getData()));
					jsonResponse.setData(new ConnectDeviceOutBody());
					break;
				case MsgId.MSG_C_NET_SETUP:
					jsonResponse= new JsonResponse<CameraNetSetupOutBody>();
					jsonResponse.setBytes(packet.getData());
					jsonResponse.setResponseCode(ByteUtil.toIntHH(packet.getData()));
					jsonResponse.setData(new CameraNetSetupOutBody());
					break;
				case MsgId.MSG_C_TIME_SETUP:
					jsonResponse= new JsonResponse<CameraTimeSetupOutBody>();
					jsonResponse.setBytes(packet.getData());
					jsonResponse.setResponseCode(ByteUtil.toIntHH(packet.getData()));
					jsonResponse.setData(new CameraTimeSetupOutBody());
					break;
				case MsgId.MSG_C_WRITE_ENCRYPTION:
					jsonResponse= new JsonResponse<CameraEncryptionSetOutBody>();
					jsonResponse.setBytes(packet.getData());
					jsonResponse.setResponseCode(ByteUtil.toIntHH(packet.getData()));
					jsonResponse.setData(new CameraEncryptionSetOutBody());
					break;
				case MsgId.MSG_R_NET_SETUP:
					jsonResponse= new JsonResponse<CameraNetQueryOutBody>();
					jsonResponse.setBytes(packet.getData());
					// Parse first: a non-null body means success and the code is forced to 0; a
					// null body means the payload is read as a status code instead, and data ends
					// up null.
					CameraNetQueryOutBody cameraNetQueryBody=ByteDataUtil.getCameraNetQueryOutBodyFromBytes(packet.getData());
					if(cameraNetQueryBody!=null){
						jsonResponse.setResponseCode(0);
					}else{
						jsonResponse.setResponseCode(ByteUtil.toIntHH(packet.getData()));
					}
					// This trace prints on every net-query reply without checking IS_DEBUG.
					System.out.println("----查询相机网络结果outBody4--="+packet.getData().length);
					jsonResponse.setData(cameraNetQueryBody);
					break;
				case MsgId.MSG_G_QUERY_VERSION:
					jsonResponse= new JsonResponse<CameraVersionMessageOutBody>();
					jsonResponse.setBytes(packet.getData());
					CameraVersionMessageOutBody cameraVersionMessageBody=ByteDataUtil.getCameraVersionMessageOutBodyFromBytes(packet.getData());
					if(cameraVersionMessageBody!=null){
						jsonResponse.setResponseCode(0);
					}else{
						jsonResponse.setResponseCode(ByteUtil.toIntHH(packet.getData()));
					}
					jsonResponse.setData(cameraVersionMessageBody);
					break;
				case MsgId.MSG_R_TIME_SETUP:
					jsonResponse= new JsonResponse<CameraTimeGetOutBody>();
					jsonResponse.setBytes(packet.getData());
					CameraTimeGetOutBody cameraTimeGetBody=ByteDataUtil.getCameraTimeGetOutBodyFromBytes(packet.getData());
					if(cameraTimeGetBody!=null){
						jsonResponse.setResponseCode(0);
					}else{
						jsonResponse.setResponseCode(ByteUtil.toIntHH(packet.getData()));
					}
					jsonResponse.setData(cameraTimeGetBody);
					break;
				// Unlike the other data replies, a failed RS485 parse does not fall back to a
				// status code; the whole response becomes null.
				case MsgId.MSG_Q_READ_RS485_DATA:
					jsonResponse= new JsonResponse<CameraMessage485PushInBody>();
					jsonResponse.setBytes(packet.getData());
					CameraMessage485PushInBody cameraMessage485PushBody=ByteDataUtil.getCameraMessage485PushInBodyFromBytes(packet.getData());
					if(cameraMessage485PushBody!=null){
						jsonResponse.setResponseCode(0);
						jsonResponse.setData(cameraMessage485PushBody);
					}else{
						jsonResponse=null;
					}
					break;
				case MsgId.MSG_C_SEND_WHITELIST_LPR_BY_MESS:
					jsonResponse= new JsonResponse<CameraWhiteListActionOutBody>();
					jsonResponse.setBytes(packet.getData());
					jsonResponse.setResponseCode(ByteUtil.toIntHH(packet.getData()));
					jsonResponse.setData(new CameraWhiteListActionOutBody());
					break;
				case MsgId.MSG_C_DELETE_ALL_WHITE_LIST:
					jsonResponse= new JsonResponse<CameraWhiteListDeleteOutBody>();
					jsonResponse.setBytes(packet.getData());
					jsonResponse.setResponseCode(ByteUtil.toIntHH(packet.getData()));
					jsonResponse.setData(new CameraWhiteListDeleteOutBody());
					break;
				case MsgId.MSG_G_QUERY_WHILTELIST_BY_PLATE:
					jsonResponse= new JsonResponse<CameraQueryWhiteByNumActionOutBody>();
					jsonResponse.setBytes(packet.getData());
					// Same parse-or-status pattern as the net, version and time queries.
					CameraQueryWhiteByNumActionOutBody cameraQueryWhiteByNumActionBody=ByteDataUtil.getCameraQueryWhiteByNumActionOutBodyFromBytes(packet.getData());
					if(cameraQueryWhiteByNumActionBody!=null){
						jsonResponse.setResponseCode(0);
					}else{
						jsonResponse.setResponseCode(ByteUtil.toIntHH(packet.getData()));
					}
					jsonResponse.setData(cameraQueryWhiteByNumActionBody);
					break;
				// Handled like a query reply even though PacketConstant sends this ID as a REQUEST
				// without a query ID; the reply is matched by SDK_MSG_C_LPR_EXPORT itself.
				case MsgId.SDK_MSG_C_LPR_EXPORT:
					jsonResponse= new JsonResponse<CameraGetWhiteListFileOutBody>();
					jsonResponse.setBytes(packet.getData());
					CameraGetWhiteListFileOutBody cameraGetWhiteListFileBody=ByteDataUtil.getCameraGetWhiteListFileOutBodyFromBytes(packet.getData());
					if(cameraGetWhiteListFileBody!=null){
						jsonResponse.setResponseCode(0);
					}else{
						jsonResponse.setResponseCode(ByteUtil.toIntHH(packet.getData()));
					}
					jsonResponse.setData(cameraGetWhiteListFileBody);
					break;
			}
		}catch(Exception e){
			System.out.println("----------------返回数据转换成对象出错"+e);
			e.printStackTrace();
		}
		// Null when the ID matched no case or when the RS485 body failed to parse.
		return jsonResponse;
	}
}
