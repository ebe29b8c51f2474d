/*
 * Holds packet header constants and builds outgoing Packets: three shared fixed packets for
 * heartbeat, connect and disconnect, plus one overloaded create per input body type, picked at
 * compile time by the body's static class. Each create copies body.getBytes() into the packet,
 * stores the caller's sequence in uiAppPrivate and sets a fixed parameter length. Command builders
 * use MsgType.REQUEST; query builders use MsgType.QUERY and also set a query message ID naming the
 * expected reply, which matches a case in Global.getJsonResponseFromDevicePacket. The fixed
 * packets are single shared instances, and Packet has setters, so any change to one is seen by
 * every user.
 */
package cn.com.cyrivia.sdk.face.messageclient.constant;

import cn.com.cyrivia.sdk.face.messageclient.bean.Packet;
import cn.com.cyrivia.sdk.face.messageclient.bean.body.CameraEncryptionSetInBody;
import cn.com.cyrivia.sdk.face.messageclient.bean.body.CameraGetWhiteListFileInBody;
import cn.com.cyrivia.sdk.face.messageclient.bean.body.CameraNetQueryInBody;
import cn.com.cyrivia.sdk.face.messageclient.bean.body.CameraNetSetupInBody;
import cn.com.cyrivia.sdk.face.messageclient.bean.body.CameraQueryWhiteByNumActionInBody;
import cn.com.cyrivia.sdk.face.messageclient.bean.body.CameraSetMessage485InBody;
import cn.com.cyrivia.sdk.face.messageclient.bean.body.CameraTimeGetInBody;
import cn.com.cyrivia.sdk.face.messageclient.bean.body.CameraTimeSetupInBody;
import cn.com.cyrivia.sdk.face.messageclient.bean.body.CameraVersionMessageInBody;
import cn.com.cyrivia.sdk.face.messageclient.bean.body.CameraWhiteListActionInBody;
import cn.com.cyrivia.sdk.face.messageclient.bean.body.CameraWhiteListDeleteInBody;

import java.nio.charset.Charset;

/**
 * Function: 消息管理
 *
 */
public interface PacketConstant {
    /**
     * 默认编码
     */
    Charset DEFAULT_CHARSET = Charset.forName("UTF-8");

    /**
     * Header size in bytes; with the length field at offset 14, two bytes remain to the header's
     * end, matching the short uiParaLength.
     */
    int HEAD_LENGHT = 16;
    /**
     * 长度字段偏移
     */
    int LENGTH_START_POS = 14;

    //////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////以下为固定数据包//////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * 心跳消息
     */
    Packet MSG_HEART_BEAT = Packet.builder()
            .uiMsgType(MsgType.REQUEST)
            .uiMsgId(MsgId.MSG_C_HEART_BEAT)
            .uiAppPrivate(0)
            .build();
    /**
     * 创建连接消息
     */
    Packet MSG_CREATE_CONNECT = Packet.builder()
            .uiMsgType(MsgType.REQUEST)
            .uiMsgId(MsgId.MSG_C_CONNECT)
            .uiAppPrivate(1111)
            .build();
    /**
     * 注销TCP链接
     */
    Packet MSG_DISCONNECT = Packet.builder()
            .uiMsgType(MsgType.REQUEST)
            .uiMsgId(MsgId.MSG_C_DISCONNECT)
            .uiAppPrivate(22222)
            .build();

    ///////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////网络设置////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////
    /**
     * 创建网络配置数据包
     */
    static Packet create(CameraNetSetupInBody body, int sequence) {
        // body must be non-null because getBytes is called on it; the declared length 40 is a
        // constant and is not computed from the array that getBytes returns.
        return Packet.builder()
                .uiMsgType(MsgType.REQUEST)
                .uiMsgId(MsgId.MSG_C_NET_SETUP)
                .uiAppPrivate(sequence)
                .data(body.getBytes())
                .uiParaLength((short) 40)
                .build();
    }

    /**
     * 创建写入数据加密单元数据包
     */
    static Packet create(CameraEncryptionSetInBody body, int sequence) {
        // Uses the same declared length as net setup but its own command ID, so Global reads the
        // reply as a plain status code.
        return Packet.builder()
                .uiMsgType(MsgType.REQUEST)
                .uiMsgId(MsgId.MSG_C_WRITE_ENCRYPTION)
                .uiAppPrivate(sequence)
                .data(body.getBytes())
                .uiParaLength((short) 40)
                .build();
    }

    /**
     * 创建修改时间数据包
     */
    static Packet create(CameraTimeSetupInBody body, int sequence) {
        // Time setup sends a 12-byte parameter length; its reply is likewise decoded as a status
        // code only.
        return Packet.builder()
                .uiMsgType(MsgType.REQUEST)
                .uiMsgId(MsgId.MSG_C_TIME_SETUP)
                .uiAppPrivate(sequence)
                .data(body.getBytes())
                .uiParaLength((short) 12)
                .build();
    }

    /**
     * 创建查询相机网络数据包
     */
    static Packet create(CameraNetQueryInBody body, int sequence) {
        // Net and time queries send the same generic MSG_C_QUERY_SETTING ID, so nothing in uiMsgId
        // tells them apart.
        Packet packet = Packet.builder()
                .uiMsgType(MsgType.QUERY)
                .uiMsgId(MsgId.MSG_C_QUERY_SETTING)
                .uiAppPrivate(sequence)
                .data(body.getBytes())
                .uiParaLength((short) 8)
                .build();
        // The query ID is what separates this from the time query; it names MSG_R_NET_SETUP, the
        // case Global parses into CameraNetQueryOutBody.
        packet.setQueryMsgId(MsgId.MSG_R_NET_SETUP);
        return packet;
    }
    /**
     * 创建查询相机版本号数据包
     */
    static Packet create(CameraVersionMessageInBody body, int sequence) {
        // Unlike the settings queries, the version query has its own request ID and declares a
        // zero parameter length.
        Packet packet = Packet.builder()
                .uiMsgType(MsgType.QUERY)
                .uiMsgId(MsgId.MSG_C_QUERY_VERSION)
                .uiAppPrivate(sequence)
                .data(body.getBytes())
                .uiParaLength((short) 0)
                .build();
        // Names the version reply ID that Global decodes into CameraVersionMessageOutBody.
        packet.setQueryMsgId(MsgId.MSG_G_QUERY_VERSION);
        return packet;
    }
    /**
     * 创建发送RS485数据包
     */
    static Packet create(CameraSetMessage485InBody body, int sequence) {
        // A plain REQUEST with no query ID and a 1028 parameter length; no reply case for
        // MSG_C_SEND_RS485_DATA exists in Global.
        return Packet.builder()
                .uiMsgType(MsgType.REQUEST)
                .uiMsgId(MsgId.MSG_C_SEND_RS485_DATA)
                .uiAppPrivate(sequence)
                .data(body.getBytes())
                .uiParaLength((short) 1028)
                 .build();
    }
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////以下为公共方法///////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * 创建车牌机专用之查询相机时间数据包
     */
    static Packet create(CameraTimeGetInBody body, int sequence) {
        // Shares MSG_C_QUERY_SETTING with the net query; only the query ID set below differs.
        Packet packet = Packet.builder()
                .uiMsgType(MsgType.QUERY)
                .uiMsgId(MsgId.MSG_C_QUERY_SETTING)
                .uiAppPrivate(sequence)
                .data(body.getBytes())
                .uiParaLength((short) 8)
                .build();
        // MSG_R_TIME_SETUP routes the reply to Global's CameraTimeGetOutBody case.
        packet.setQueryMsgId(MsgId.MSG_R_TIME_SETUP);
        return packet;
    }
    ////////////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////以下为与车牌机相关的方法///////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////////
    static Packet create(CameraWhiteListActionInBody body, int sequence) {
        // Whitelist add is a REQUEST with a 484 parameter length; Global reads its reply as a
        // status code with an empty CameraWhiteListActionOutBody.
        return Packet.builder()
                .uiMsgType(MsgType.REQUEST)
                .uiMsgId(MsgId.MSG_C_SEND_WHITELIST_LPR_BY_MESS)
                .uiAppPrivate(sequence)
                .data(body.getBytes())
                .uiParaLength((short) 484)
                .build();
    }
    /**
     * Builds the delete-all-whitelist command.
     */
    static Packet create(CameraWhiteListDeleteInBody body, int sequence) {
        // Declares a zero parameter length while still passing body.getBytes() as data.
        return Packet.builder()
                .uiMsgType(MsgType.REQUEST)
                .uiMsgId(MsgId.MSG_C_DELETE_ALL_WHITE_LIST)
                .uiAppPrivate(sequence)
                .data(body.getBytes())
                .uiParaLength((short) 0)
                .build();
    }
    /**
     * Whitelist lookup by plate is sent as a QUERY with a 52 parameter length.
     */
    static Packet create(CameraQueryWhiteByNumActionInBody body, int sequence) {
        Packet packet = Packet.builder()
                .uiMsgType(MsgType.QUERY)
                .uiMsgId(MsgId.MSG_C_QUERY_WHILTELIST_BY_PLATE)
                .uiAppPrivate(sequence)
                .data(body.getBytes())
                .uiParaLength((short) 52)
                .build();
        // The reply ID routes to Global's parse-or-status case for
        // CameraQueryWhiteByNumActionOutBody.
        packet.setQueryMsgId(MsgId.MSG_G_QUERY_WHILTELIST_BY_PLATE);
        return packet;
    }
    /**
     * Builds the whitelist export request.
     */
    static Packet create(CameraGetWhiteListFileInBody body, int sequence) {
        // Sent as a REQUEST with no query ID and a 36 parameter length; Global decodes the reply
        // under SDK_MSG_C_LPR_EXPORT into CameraGetWhiteListFileOutBody.
        return Packet.builder()
                .uiMsgType(MsgType.REQUEST)
                .uiMsgId(MsgId.SDK_MSG_C_LPR_EXPORT)
                .uiAppPrivate(sequence)
                .data(body.getBytes())
                .uiParaLength((short) 36)
                .build();
    }
}
