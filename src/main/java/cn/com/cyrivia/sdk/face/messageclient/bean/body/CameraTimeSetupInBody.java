/*
 * Holds a camera date/time setting in ten fields (nine ints and one short) and packs it into a
 * fixed 12-byte body through getBytes. Instances are filled either through the Lombok builder on
 * the all-arguments constructor or through the no-argument constructor plus setters. getBytes
 * reads the fields at call time, so a setter called later changes the next encoding. equals,
 * hashCode and toString cover all ten fields, including aucReserved, although getBytes never
 * writes that field.
 */
package cn.com.cyrivia.sdk.face.messageclient.bean.body;

import cn.com.cyrivia.sdk.face.messageclient.util.ByteUtil;
import lombok.Builder;

import java.io.Serializable;

public class CameraTimeSetupInBody implements Serializable {

    /**
     * An explicit serialVersionUID keeps serialized instances readable after recompiling, as long
     * as the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;
    private int usYear;

    private int ucMonth;

    private int ucDay;

    private int ucHour;

    private int ucMinute;

    private int ucSecond;

    private int ucDayFmt;

    private int ucTimeFmt;

    private int ucTimeZone;

    private short aucReserved;

    /**
     * Byte layout: offsets 0-1 year, 2 month, 3 day, 4 hour, 5 minute, 6 second, 7 ucDayFmt, 8
     * ucTimeFmt, 9 ucTimeZone, 10-11 zero. Each call builds a new array, so callers may change the
     * result without affecting this object.
     */
    public byte[] getBytes() {
        System.out.println("----////////////////---------------");
        byte[] bytes = new byte[12];
        // The year is narrowed to short first, so values above 32767 wrap. The order of the two
        // year bytes is whatever ByteUtil.getHexBytes produces, and arraycopy throws if that
        // result holds fewer than two bytes.
        byte[] yearBytes = ByteUtil.getHexBytes((short) usYear);
        System.arraycopy(yearBytes, 0, bytes, 0, 2);
        // Each (byte) cast keeps only the low 8 bits, so out-of-range input wraps silently: 300
        // becomes 44 and -1 becomes 0xFF. No month, day or time range is checked here.
        bytes[2] = (byte) ucMonth;
        bytes[3] = (byte) ucDay;
        bytes[4] = (byte) ucHour;
        bytes[5] = (byte) ucMinute;
        bytes[6] = (byte) ucSecond;
        bytes[7] = (byte) ucDayFmt;
        bytes[8] = (byte) ucTimeFmt;
        bytes[9] = (byte) ucTimeZone;
        // These two trailing bytes are zero whatever aucReserved holds.
        bytes[10] = 0;
        bytes[11] = 0;
        return bytes;
    }

    /**
     * Lombok generates a static builder() from this constructor, and any field left unset on the
     * builder is passed as zero.
     */
    @Builder
    public CameraTimeSetupInBody(int usYear, int ucMonth, int ucDay, int ucHour, int ucMinute, int ucSecond, int ucDayFmt, int ucTimeFmt, int ucTimeZone, short aucReserved) {
        this.usYear = usYear;
        this.ucMonth = ucMonth;
        this.ucDay = ucDay;
        this.ucHour = ucHour;
        this.ucMinute = ucMinute;
        this.ucSecond = ucSecond;
        this.ucDayFmt = ucDayFmt;
        this.ucTimeFmt = ucTimeFmt;
        this.ucTimeZone = ucTimeZone;
        this.aucReserved = aucReserved;
    }

    public CameraTimeSetupInBody() {
    }

    public int getUsYear() {
        return usYear;
    }

    public int getUcMonth() {
        return ucMonth;
    }

    public int getUcDay() {
        return ucDay;
    }

    public int getUcHour() {
        return ucHour;
    }

    public int getUcMinute() {
        return ucMinute;
    }

    public int getUcSecond() {
        return ucSecond;
    }

    public int getUcDayFmt() {
        return ucDayFmt;
    }

    public int getUcTimeFmt() {
        return ucTimeFmt;
    }

    public int getUcTimeZone() {
        return ucTimeZone;
    }

    public short getAucReserved() {
        return aucReserved;
    }

    public void setUsYear(int usYear) {
        this.usYear = usYear;
    }

    public void setUcMonth(int ucMonth) {
        this.ucMonth = ucMonth;
    }

    public void setUcDay(int ucDay) {
        this.ucDay = ucDay;
    }

    public void setUcHour(int ucHour) {
        this.ucHour = ucHour;
    }

    public void setUcMinute(int ucMinute) {
        this.ucMinute = ucMinute;
    }

    public void setUcSecond(int ucSecond) {
        this.ucSecond = ucSecond;
    }

    public void setUcDayFmt(int ucDayFmt) {
        this.ucDayFmt = ucDayFmt;
    }

    public void setUcTimeFmt(int ucTimeFmt) {
        this.ucTimeFmt = ucTimeFmt;
    }

    public void setUcTimeZone(int ucTimeZone) {
        this.ucTimeZone = ucTimeZone;
    }

    public void setAucReserved(short aucReserved) {
        this.aucReserved = aucReserved;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof CameraTimeSetupInBody)) return false;
        CameraTimeSetupInBody other = (CameraTimeSetupInBody) o;
        // canEqual lets a subclass that overrides it refuse equality, which keeps equals symmetric
        // across the class hierarchy.
        if (!other.canEqual(this)) return false;
        if (this.getUsYear() != other.getUsYear()) return false;
        if (this.getUcMonth() != other.getUcMonth()) return false;
        if (this.getUcDay() != other.getUcDay()) return false;
        if (this.getUcHour() != other.getUcHour()) return false;
        if (this.getUcMinute() != other.getUcMinute()) return false;
        if (this.getUcSecond() != other.getUcSecond()) return false;
        if (this.getUcDayFmt() != other.getUcDayFmt()) return false;
        if (this.getUcTimeFmt() != other.getUcTimeFmt()) return false;
        if (this.getUcTimeZone() != other.getUcTimeZone()) return false;
        if (this.getAucReserved() != other.getAucReserved()) return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof CameraTimeSetupInBody;
    }

    @Override
    public int hashCode() {
        // Each field is folded in as result*59 + value in declaration order, and int overflow
        // wraps. For example, usYear 2024 makes the first step 1*59+2024 = 2083, and that total is
        // multiplied by 59 again for each later field.
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + this.getUsYear();
        result = result * PRIME + this.getUcMonth();
        result = result * PRIME + this.getUcDay();
        result = result * PRIME + this.getUcHour();
        result = result * PRIME + this.getUcMinute();
        result = result * PRIME + this.getUcSecond();
        result = result * PRIME + this.getUcDayFmt();
        result = result * PRIME + this.getUcTimeFmt();
        result = result * PRIME + this.getUcTimeZone();
        result = result * PRIME + this.getAucReserved();
        return result;
    }

    @Override
    public String toString() {
        return "CameraTimeSetupInBody(usYear=" + this.getUsYear() + ", ucMonth=" + this.getUcMonth() + ", ucDay=" + this.getUcDay() + ", ucHour=" + this.getUcHour() + ", ucMinute=" + this.getUcMinute() + ", ucSecond=" + this.getUcSecond() + ", ucDayFmt=" + this.getUcDayFmt() + ", ucTimeFmt=" + this.getUcTimeFmt() + ", ucTimeZone=" + this.getUcTimeZone() + ", aucReserved=" + this.getAucReserved() + ")";
    }
}
