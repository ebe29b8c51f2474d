/*
 * Holds one decoded image push from the device: header values such as version, resolution, frame
 * number and encoded size, the linked capture and vehicle records, and the raw image bytes. Lombok
 * generates accessors, equals, hashCode, toString, both constructors and a builder.
 */
package cn.com.cyrivia.sdk.face.imageclient.bean;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 实时抓拍图片推送
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class CameraCaptureImagePushMessage implements Serializable {
    /**
     * Fixed serialization version for Java serialization of this type.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 图片编码版本
     */
    private int uiVersion;

    /**
     * 图片数据帧控制数据长度
     */
    private int uiControlLen;

    /**
     * 图片编码宽分辨率
     */
    private int usWidth;

    /**
     * 图片编码高分辨率
     */
    private int usHeight;

    /**
     * 帧号
     */
    private int uiFrameNum;

    /**
     * 编码后的 jpeg 图片大小
     */
    private int uiEncFrameSize;

    /**
     * 图片抓拍记录
     */
    private CaptureMessage captureMessage;

    /**
     * 图片对应车辆识别记录
     */
    private CarMessage carMessage;

    /**
     * 当前采集图片的时间秒数
     */
    private int ucPicSec;

    /**
     * 当前图片采集的类型
     */
    private int ucDataType;

    /**
     * 没有车牌检测
     */
    private int ucNoPlatePic;

    /**
     * 保留字段
     */
    private String aucReserved;

    /**
     * 采集的实时抓拍图片数据
     */
    private byte[] imageBytes;

}
