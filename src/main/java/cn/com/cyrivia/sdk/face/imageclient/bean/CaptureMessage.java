/*
 * Holds one capture record as a serializable value object, with Lombok generating accessors,
 * equals/hashCode, toString, both constructors and a builder.
 */
package cn.com.cyrivia.sdk.face.imageclient.bean;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class CaptureMessage implements Serializable {

    /**
     * Keep this fixed, because changing it makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Fields not set through the builder or no-arg constructor stay at defaults: null for strings,
     * 0 for numbers.
     */
    private String szDevNumber;
    private int ucLaneNo;
    private int ucDirection;
    private int ucPicType;
    private int ucViolateCode;
    private int uiSnapSec;
    private long uiSnapUsec;
    private int ucTotalNum;
    private int ucRusePIcEn;
    private int ucReuseSnapshotIndex;
    private int ucSnapshotIndex;
    private int uiReuseGroupIndex;
    private int uiGroupIndex;
    private int uiRedLightOnDiff;
    private int ucHighSpeedLimit;
    private int ucLowSpeedLimit;
    private int usStadCode;
    private String acRecordNum;
    private int ucEncType;
    private String szLprResult;
    private String aucReserved;

}
