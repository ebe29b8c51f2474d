/*
 * Runs one client connection's inbound side: when the channel becomes active it builds a new
 * TcpClientContext and, on that context's executor, performs a two-step handshake (connect
 * request, then a port-negotiation query). Only if both replies come back within 8 seconds each is
 * the context marked ready and the listener notified; otherwise the channel is closed. Later
 * response and query packets are handed to the same executor, where process decodes registered
 * JSON push or response bodies and fires them through the context. The tcpClientContext field is
 * replaced on every activation and read both on the Netty event thread and inside executor tasks.
 */
package cn.com.cyrivia.sdk.face.messageclient;

import cn.com.cyrivia.sdk.face.messageclient.bean.JsonRequest;
import cn.com.cyrivia.sdk.face.messageclient.bean.JsonResponse;
import cn.com.cyrivia.sdk.face.messageclient.bean.Packet;
import cn.com.cyrivia.sdk.face.messageclient.bean.body.RequestPortInBody;
import cn.com.cyrivia.sdk.face.messageclient.constant.Global;
import cn.com.cyrivia.sdk.face.messageclient.constant.MsgId;
import cn.com.cyrivia.sdk.face.messageclient.constant.MsgType;
import cn.com.cyrivia.sdk.face.messageclient.constant.PacketConstant;
import cn.com.cyrivia.sdk.face.messageclient.event.ConnectionListener;
import cn.com.cyrivia.sdk.face.messageclient.event.ResponseFuture;
import cn.com.cyrivia.sdk.face.messageclient.util.ByteUtil;

import com.alibaba.fastjson.TypeReference;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**<p>类名称：TcpClientInboundHandler.java</p>
 *
 * <p>类描述：TcpClient的入站事件处理器</p>
 *
 */
public class TcpClientInboundHandler  extends SimpleChannelInboundHandler<Packet> {

	private static final Logger log = LoggerFactory.getLogger(TcpClientInboundHandler.class);

	/**
	 * 连接监听器
	 */
	private ConnectionListener connectionListener;

	/**
	 * TCP连接上下文 一次连接 一个上下文
	 */
	private  TcpClientContext tcpClientContext;

	/**
	 * Prefixed to every log line and copied onto each decoded JsonRequest and JsonResponse.
	 */
	private String tag;

	public TcpClientInboundHandler(ConnectionListener connectionListener, String tag) {
		this.connectionListener = connectionListener;
		this.tag = tag;
	}

	@Override
	public void channelActive(ChannelHandlerContext ctx) throws Exception {
		System.out.println(tag+"----------------channelActive活动---------------");
		log.info(tag+"Device channelActive, address:{}", ctx.channel().remoteAddress().toString());
		// A fresh context per connection; it must exist before the handshake task below is
		// submitted, since that task and channelRead0 both use it.
		this.tcpClientContext = new TcpClientContext(ctx);
		//连接之后直接发连接通知包
		Runnable runnable = () -> {
			if(Global.IS_DEBUG){
				System.out.println(tag+"----------------发出连接请求---------------");
			}
			//发出连接请求
			ResponseFuture future1 = tcpClientContext.send(PacketConstant.MSG_CREATE_CONNECT);
			// A null future means the send produced nothing to wait on, so the connection is
			// closed without a handshake.
			if (future1 != null) {
				// Blocks an executor thread, not the event loop, for up to 8 seconds; a null
				// result is treated as a failed connect.
				Object  response = future1.get(8, TimeUnit.SECONDS);
				if(response!=null){
					//成功创建连接
					if(Global.IS_DEBUG){
						System.out.println(tag+"----------------发出接口协商请求---------------");
					}
					//发出接口协商请求
					ResponseFuture future2 = null;
					//有公网图片服务器参数
					if(Global.PUBLIC_PIC_IP!=null ){
						// With a public picture server configured, its IP and port are encoded as
						// a RequestPortInBody and sent as the query body.
						RequestPortInBody inBody = new RequestPortInBody();
						inBody.setClientIp(Global.PUBLIC_PIC_IP);
						inBody.setClientPort(Global.PUBLIC_PIC_PORT);
						Packet packet = Packet.builder()
								.uiMsgType(MsgType.QUERY)
								.uiMsgId(MsgId.MSG_C_QUERY_PORT)
								.queryMsgId(MsgId.MSG_C_QUERY_PORT)
								.uiAppPrivate(2222).data(inBody.getBytes()).build();
						future2 = tcpClientContext.send(packet);
					}
					//没有参数
					else {
						// Without that setting the same port query is sent with eight zero bytes
						// as its body.
						Packet packet = Packet.builder()
								.uiMsgType(MsgType.QUERY)
								.uiMsgId(MsgId.MSG_C_QUERY_PORT)
								.queryMsgId(MsgId.MSG_C_QUERY_PORT)
								.uiAppPrivate(2222).data(new byte[]{0,0,0,0,0,0,0,0}).build();
						future2 = tcpClientContext.send(packet);
					}
					if (future2 != null) {
						Object  response2 = future2.get(8, TimeUnit.SECONDS);
						if(response2!=null) {
							if(Global.IS_DEBUG){
								System.out.println(tag+"----------------接口协商请求发送OK---------------");
							}
							//修改准备状态，通知外面
							tcpClientContext.setReady(true);
							// Ready is set before the listener is called, so heartbeats in
							// userEventTriggered start only after both handshake replies.
							connectionListener.ready(tcpClientContext);
						}
						//超时了
						else{
							if(Global.IS_DEBUG){
								System.out.println(tag+"----------------接口协商请求发送失败，关闭连接---------------");
							}
							ctx.close();
						}
					}
					//端口协商失败
					else{
						if(Global.IS_DEBUG){
							System.out.println(tag+"----------------端口协商请求发送失败，关闭连接---------------");
						}
						ctx.close();
					}
				}
				//超时了
				else{
					if(Global.IS_DEBUG){
						System.out.println(tag+"----------------连接请求响应超时，关闭连接---------------");
					}
					ctx.close();
				}
			}
			//连接请求发送失败
			else{
				ctx.close();
			}
		};
		tcpClientContext.getExecutor().submit(runnable);
	}

	@Override
	public void channelInactive(ChannelHandlerContext ctx) throws Exception {
		System.out.println(tag+"----------------channelInactive停止活动---------------");
		log.info(tag+"channelInactive, address:{}", ctx.channel().remoteAddress().toString());
		this.cleanChannel(ctx);
	}

	@Override
	protected void channelRead0(ChannelHandlerContext channelHandlerContext, Packet packet) throws Exception {
		int msgType = packet.getUiMsgType();
		// Heartbeat replies are recognised by message id alone, whatever their type; packets that
		// are neither heartbeats nor RESPONSE or QUERY are dropped here.
		int msgId= packet.getUiMsgId();
		//心跳回复，啥都不干
		if(MsgId.MSG_C_HEART_BEAT==msgId ){
			if(Global.IS_DEBUG){
				System.out.println(tag+"----------------收到心跳回复---------------");
			}
		}
		//上报或者响应信息
		else if(MsgType.RESPONSE == msgType
				|| MsgType.QUERY == msgType){
			if(Global.IS_DEBUG){
				if(packet.getData()!=null){
					// A four-byte body is also printed as an integer result via ByteUtil.toIntHH.
					if(packet.getData().length==4){
						System.out.println("----------------收到，上报或者响应消息---------------"+"消息号="+packet.getUiMsgId()+"-数据长度="+packet.getData().length+"---结果="+ByteUtil.toIntHH(packet.getData()));
					}else{
						System.out.println("----------------收到，上报或者响应消息---------------"+"消息号="+packet.getUiMsgId()+"-数据长度="+packet.getData().length);
					}
				}else{
					System.out.println("----------------收到，上报或者响应消息---------------"+"消息号="+packet.getUiMsgId()+"-数据是空的");
				}

			}
			//交给上下文的线程池处理
			Runnable runnable = () ->{
				//处理
				process(msgType, msgId, channelHandlerContext, packet);
			};
			// Decoding and listener callbacks run on the context's executor so slow listeners do
			// not stall the event loop.
			tcpClientContext.getExecutor().submit(runnable);
		}
	}

	/**
	 * 处理
	 */
	private void process(int msgType,int msgId,ChannelHandlerContext channelHandlerContext, Packet packet){
		/******判断是否是推送类型的JSON消息，如果是，后续走推送类型的流程***********/
		//标记之前是否是推送类型的消息
		boolean  push = false;
		// The push path is tried first and only for a non-empty body whose message id has a
		// registered request type.
		if(packet.getData()!=null && packet.getData().length>0){
			//判断是否是推送JSON消息
			TypeReference typeReference = Global.getJsonRequestTypeReference(msgId);
			//如果是注册推送类型的消息
			if(typeReference !=null){
				push = true;
				//解析JSON
				try {
					JsonRequest request = Global.getJsonRequestFromDevicePacket(packet);
					if(request!=null){
						request.setTag(tag);
						//触发事件，监听器返回的数据发回设备
						Packet back = tcpClientContext.fire(packet,request);
						if(back!=null){
							tcpClientContext.sendWithoutResponse(back);
						}
					}else{
						System.out.println(tag+"----设备返回的数据解析为空----");
					}
				} catch (Exception ex) {
					// A decode or listener failure is only printed; push stays true, so the
					// response path below is skipped for this packet.
					System.out.println(tag+"----2222="+ex);
					ex.printStackTrace();
				}
			}
		}
		/******判断是否是上报结果类型的JSON消息，如果是，后续走上报类型的流程***********/
		if(!push){
			/**
			 * 处理JSON
			 */
			TypeReference typeReference = Global.getJsonResponseTypeReference(msgId);
			//如果是注册这种类型的消息
			if(typeReference !=null && packet.getData()!=null && packet.getData().length>0){
				//解析JSON
				try {
					// Reached only when no push type is registered for the id; a null decode
					// result means no event is fired.
					JsonResponse response= Global.getJsonResponseFromDevicePacket(packet);
					if(response!=null){
						response.setTag(tag);
						//触发事件
						tcpClientContext.fire(packet,response);
					}else{
						System.out.println(tag+"----设备返回的数据解析为空----");
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}else{
				// Ids with no registered response type, or empty bodies, still reach the context,
				// with a null JsonResponse alongside the raw packet.
				JsonResponse response = null;
				//触发事件
				tcpClientContext.fire(packet,response);
			}
		}
	}

	@Override
	public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
		if(evt instanceof IdleStateEvent) {
			IdleStateEvent isv = (IdleStateEvent) evt;
			//发出去数据超时，说明长时间没有发送数据，我们需要发心跳包吧
			if (isv.state() == IdleState.WRITER_IDLE) {
				// Write-idle means nothing was sent for a while; a heartbeat goes out only after
				// the handshake has completed.
				log.info(tag+"userEventTriggered, address:{}", ctx.channel().remoteAddress().toString());
				//已经准备好了，才发送心跳
				if(tcpClientContext.isReady()){
					/**
					 * 空闲的时候发送心跳包
					 */
					if(Global.IS_DEBUG){
						System.out.println(tag+"----------------空闲发出心跳包---------------");
					}
					tcpClientContext.sendWithoutResponse(PacketConstant.MSG_HEART_BEAT);
				}
			}
			//心跳超时
			else if(isv.state() == IdleState.READER_IDLE){
				// Read-idle closes the channel, which in turn runs channelInactive and its
				// cleanup; ALL_IDLE events fall through and are ignored.
				System.out.println(tag+"----------------心跳超时，关闭连接---------------");
				//关闭连接
				ctx.close();
			}
		}else{
			// Non-idle events continue down the pipeline unchanged.
			super.userEventTriggered(ctx, evt);
		}
	}


	@Override
	public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
		System.out.println(tag+"----------出现异常。断开连接exceptionCaught------"+cause);
		cause.printStackTrace();
		// Exceptions tear the connection down the same way as a normal disconnect: the close fires
		// channelInactive, which cleans up once.
		ctx.close();
	}

	/**
	 * Destroys the context, closes the channel, clears the context's handler-context reference and
	 * then tells the listener; the listener is notified even when no context was ever created.
	 */
	private void cleanChannel(ChannelHandlerContext ctx){
		Channel channel = ctx.channel();
		if(tcpClientContext!=null){
			tcpClientContext.destroy();
		}
		channel.close();
		ctx.close();
		if(tcpClientContext!=null){
			this.tcpClientContext.setChannelHandlerContext(null);
		}
		this.connectionListener.close();
	}
}
