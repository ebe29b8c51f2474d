/*
 * Defines the integer message IDs that PacketConstant puts into outgoing packets and that Global
 * switches on when decoding replies, covering connection control, heartbeat, settings, version,
 * RS485 and whitelist operations.
 */
package cn.com.cyrivia.sdk.face.messageclient.constant;

/**
 * Function:标准通用消息ID 
 */
public interface MsgId {
	//protocol msg_id global
	/**
	 * 创建连接（车牌机、人脸机）
	 */
	int MSG_C_CONNECT = 0x00000001;
	/**
	 * 心跳保持
	 */
	int MSG_C_HEART_BEAT = 0xFFFFFFFE;
	/**
	 * 注销连接（人脸机、车牌机）
	 */
	int MSG_C_DISCONNECT = 0x00000002;
	/**
	 * 查询端口号
	 */
	int MSG_C_QUERY_PORT = 0x000F0001;
	/**
	 * 不停车记录主动上报（人脸机）
	 */
	int MSG_R_RECORD_REPORT = 0x30023005;
	/**
	 * 不停车记录主动上报--解析BIN文件中的记录
	 */
	int MSG_R_RECORD_PARSSRECORD = 0x101D0321;
	/**
	 * 查询配置
	 */
	int MSG_C_QUERY_SETTING = 0x2FFFFFFF;
	
	/**
	 * 网络配置
	 */
	int MSG_C_NET_SETUP = 0x00011000;
	/**
	 * Reply ID for a net-settings query; differs from MSG_C_NET_SETUP only in its top byte, 0x30
	 * instead of 0x00.
	 */
	int MSG_R_NET_SETUP = 0x30011000;//查询用
	/**
	 * 时间配置
	 */
	int MSG_C_TIME_SETUP = 0x00010000;
	/**
	 * Reply ID for a time query; same top-byte relation to MSG_C_TIME_SETUP.
	 */
	int MSG_R_TIME_SETUP = 0x30010000;//查询用
	
	/**
	 * 查询版本
	 */
	int MSG_C_QUERY_VERSION = 0x2001_F001;
	/**
	 * Reply ID paired with MSG_C_QUERY_VERSION; top byte 0x30 where the request has 0x20.
	 */
	int MSG_G_QUERY_VERSION = 0x3001_F001;
	
	/**
	 * 发送RS485数据包（人脸机）
	 */
	int MSG_C_SEND_RS485_DATA = 0x00015004;
	/**
	 * 读取RS485数据包（人脸机）
	 */
	int MSG_Q_READ_RS485_DATA = 0x3001503E;
	
	//////////////////////////////////////////////////////////////////
	//以下为车牌机需要的
	//////////////////////////////////////////////////////////////////
	/**
	 * 写入数据加密单元
	 */
	int MSG_C_WRITE_ENCRYPTION = 0x00015012; 
	/**
	 * 车牌机使用命令列表
	 */
	/**
	 * 发送白名单车牌号
	 */
	int MSG_C_SEND_WHITELIST_LPR_BY_MESS=0x00015025;
	/**
	 * 删除所有白名单车牌
	 */
	int MSG_C_DELETE_ALL_WHITE_LIST=0x00015027;
	/**
	 * 根据车牌号，查询白名单记录信息
	 */
	int MSG_C_QUERY_WHILTELIST_BY_PLATE=0x00015026;
	/**
	 * Reply ID paired with MSG_C_QUERY_WHILTELIST_BY_PLATE, top byte 0x30 instead of 0x00.
	 */
	int MSG_G_QUERY_WHILTELIST_BY_PLATE=0x3001_5026;
	/**
	 * 导出记录
	 */
	int SDK_MSG_C_LPR_EXPORT = 0x0001e010;
}
