/*
 * Vehicle recognition record read from a pushed image frame: colours, brand, size, plate text and
 * box, speed and scores. Lombok adds accessors, constructors and a builder, and ImageClientDecoder
 * fills it in wire order.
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
public class CarMessage implements Serializable {
    private static final long serialVersionUID = 1;

    private int ucVehicleColor;
    private int ucVehicleBrand;
    private int ucVehicleSize;
    private int ucPlateColor;

    private String szLprResult;
    private int[] usLpBox;
    private int uiVehicleId;
    private int uiSpeed;
    private int ucScore;
    private int ucLpType;
    private int ucSnapMode;
    private int ucReserved;

}
