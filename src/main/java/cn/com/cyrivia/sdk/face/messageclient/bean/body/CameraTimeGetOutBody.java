/*
 * Carries the device time returned by a time query: year through second, the date and time display
 * formats, the time zone and a reserved value. Lombok generates accessors and the builder.
 */
package cn.com.cyrivia.sdk.face.messageclient.bean.body;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

@Builder
@Data
@AllArgsConstructor
@NoArgsConstructor
public class CameraTimeGetOutBody implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable while the fields stay the same.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 年
     */
    private int usYear;
    /**
     * 月
     */
    private int ucMonth;
    /**
     * 日
     */
    private int ucDay;
    /**
     * 时
     */
    private int ucHour;
    /**
     * 分
     */
    private int ucMinute;
    /**
     * 秒
     */
    private int ucSecond;
    /**
     * 日期格式：0 为“XXXX-XX-XX”，即年月日格式，1为“XX-XX-XXXX”，即日月年格式，2为“XXXX/XX/XX”格式，3为“XXXX/XX-XX”格式。
     */
    private int ucDayFmt;
    /**
     * 时间格式，0为24小时制， 1为12小时制
     */
    private int ucTimeFmt;
    /**
     * 时区
     */
    private int ucTimeZone;
    /**
     * 保留
     */
    private short aucReserved;

}
