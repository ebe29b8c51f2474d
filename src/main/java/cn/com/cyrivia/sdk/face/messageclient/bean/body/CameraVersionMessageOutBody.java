/*
 * Carries the version and identity strings a camera reports, as eleven String fields whose
 * contents are never parsed or validated. Objects are built through the Lombok builder on the
 * all-arguments constructor or through the no-argument constructor and setters, and read back
 * through the getters. equals, hashCode and toString walk the same eleven fields in declaration
 * order. Adding a field therefore means updating the constructor, the accessors and all three of
 * those methods together, so that equality, hashing and printing stay consistent.
 */
package cn.com.cyrivia.sdk.face.messageclient.bean.body;

import lombok.Builder;

import java.io.Serializable;

public class CameraVersionMessageOutBody implements Serializable {

    /**
     * An explicit serialVersionUID keeps serialized instances compatible across recompiles while
     * the fields stay compatible. Every field is a String, which is itself Serializable.
     */
    private static final long serialVersionUID = 1L;

    private String szKernelVersion;

    private String szFileSystemVersion;

    private String szAppVersion;

    private String szWebVersion;

    private String szProtocolVersion;

    private String aucReserved;

    private String szHardwareVersion;

    private String szDevType;

    private String szSerialNum;

    /**
     * Stored as text like the other fields; nothing in this class converts it to a number or a
     * date.
     */
    private String uiDateOfExpiry;

    private String szDSPVersion;

    /**
     * Lombok's builder() is generated from this constructor, and fields left unset on the builder
     * are passed as null. The constructor stores each argument exactly as given, with no trimming
     * or checking.
     */
    @Builder
    public CameraVersionMessageOutBody(String szKernelVersion, String szFileSystemVersion, String szAppVersion, String szWebVersion, String szProtocolVersion, String aucReserved, String szHardwareVersion, String szDevType, String szSerialNum, String uiDateOfExpiry, String szDSPVersion) {
        this.szKernelVersion = szKernelVersion;
        this.szFileSystemVersion = szFileSystemVersion;
        this.szAppVersion = szAppVersion;
        this.szWebVersion = szWebVersion;
        this.szProtocolVersion = szProtocolVersion;
        this.aucReserved = aucReserved;
        this.szHardwareVersion = szHardwareVersion;
        this.szDevType = szDevType;
        this.szSerialNum = szSerialNum;
        this.uiDateOfExpiry = uiDateOfExpiry;
        this.szDSPVersion = szDSPVersion;
    }

    /**
     * Leaves every field null, and equals, hashCode and toString all handle that without throwing.
     */
    public CameraVersionMessageOutBody() {
    }

    public String getSzKernelVersion() {
        return szKernelVersion;
    }

    public String getSzFileSystemVersion() {
        return szFileSystemVersion;
    }

    public String getSzAppVersion() {
        return szAppVersion;
    }

    public String getSzWebVersion() {
        return szWebVersion;
    }

    public String getSzProtocolVersion() {
        return szProtocolVersion;
    }

    public String getAucReserved() {
        return aucReserved;
    }

    public String getSzHardwareVersion() {
        return szHardwareVersion;
    }

    public String getSzDevType() {
        return szDevType;
    }

    public String getSzSerialNum() {
        return szSerialNum;
    }

    public String getUiDateOfExpiry() {
        return uiDateOfExpiry;
    }

    public String getSzDSPVersion() {
        return szDSPVersion;
    }

    public void setSzKernelVersion(String szKernelVersion) {
        this.szKernelVersion = szKernelVersion;
    }

    public void setSzFileSystemVersion(String szFileSystemVersion) {
        this.szFileSystemVersion = szFileSystemVersion;
    }

    public void setSzAppVersion(String szAppVersion) {
        this.szAppVersion = szAppVersion;
    }

    public void setSzWebVersion(String szWebVersion) {
        this.szWebVersion = szWebVersion;
    }

    public void setSzProtocolVersion(String szProtocolVersion) {
        this.szProtocolVersion = szProtocolVersion;
    }

    public void setAucReserved(String aucReserved) {
        this.aucReserved = aucReserved;
    }

    public void setSzHardwareVersion(String szHardwareVersion) {
        this.szHardwareVersion = szHardwareVersion;
    }

    public void setSzDevType(String szDevType) {
        this.szDevType = szDevType;
    }

    public void setSzSerialNum(String szSerialNum) {
        this.szSerialNum = szSerialNum;
    }

    public void setUiDateOfExpiry(String uiDateOfExpiry) {
        this.uiDateOfExpiry = uiDateOfExpiry;
    }

    public void setSzDSPVersion(String szDSPVersion) {
        this.szDSPVersion = szDSPVersion;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof CameraVersionMessageOutBody)) return false;
        CameraVersionMessageOutBody other = (CameraVersionMessageOutBody) o;
        // canEqual is called on the other object so that a subclass overriding it can refuse the
        // comparison, keeping a.equals(b) and b.equals(a) in agreement.
        if (!other.canEqual(this)) return false;
        Object this$szKernelVersion = this.getSzKernelVersion();
        Object other$szKernelVersion = other.getSzKernelVersion();
        // Null-safe comparison: two nulls match, a null and a non-null differ, and otherwise
        // String.equals decides, so null and the empty string count as different. The same pattern
        // repeats for each field below, and the method returns false at the first mismatch.
        if (this$szKernelVersion == null ? other$szKernelVersion != null : !this$szKernelVersion.equals(other$szKernelVersion))
            return false;
        Object this$szFileSystemVersion = this.getSzFileSystemVersion();
        Object other$szFileSystemVersion = other.getSzFileSystemVersion();
        if (this$szFileSystemVersion == null ? other$szFileSystemVersion != null : !this$szFileSystemVersion.equals(other$szFileSystemVersion))
            return false;
        Object this$szAppVersion = this.getSzAppVersion();
        Object other$szAppVersion = other.getSzAppVersion();
        if (this$szAppVersion == null ? other$szAppVersion != null : !this$szAppVersion.equals(other$szAppVersion))
            return false;
        Object this$szWebVersion = this.getSzWebVersion();
        Object other$szWebVersion = other.getSzWebVersion();
        if (this$szWebVersion == null ? other$szWebVersion != null : !this$szWebVersion.equals(other$szWebVersion))
            return false;
        Object this$szProtocolVersion = this.getSzProtocolVersion();
        Object other$szProtocolVersion = other.getSzProtocolVersion();
        if (this$szProtocolVersion == null ? other$szProtocolVersion != null : !this$szProtocolVersion.equals(other$szProtocolVersion))
            return false;
        Object this$aucReserved = this.getAucReserved();
        Object other$aucReserved = other.getAucReserved();
        if (this$aucReserved == null ? other$aucReserved != null : !this$aucReserved.equals(other$aucReserved))
            return false;
        Object this$szHardwareVersion = this.getSzHardwareVersion();
        Object other$szHardwareVersion = other.getSzHardwareVersion();
        if (this$szHardwareVersion == null ? other$szHardwareVersion != null : !this$szHardwareVersion.equals(other$szHardwareVersion))
            return false;
        Object this$szDevType = this.getSzDevType();
        Object other$szDevType = other.getSzDevType();
        if (this$szDevType == null ? other$szDevType != null : !this$szDevType.equals(other$szDevType))
            return false;
        Object this$szSerialNum = this.getSzSerialNum();
        Object other$szSerialNum = other.getSzSerialNum();
        if (this$szSerialNum == null ? other$szSerialNum != null : !this$szSerialNum.equals(other$szSerialNum))
            return false;
        Object this$uiDateOfExpiry = this.getUiDateOfExpiry();
        Object other$uiDateOfExpiry = other.getUiDateOfExpiry();
        if (this$uiDateOfExpiry == null ? other$uiDateOfExpiry != null : !this$uiDateOfExpiry.equals(other$uiDateOfExpiry))
            return false;
        Object this$szDSPVersion = this.getSzDSPVersion();
        Object other$szDSPVersion = other.getSzDSPVersion();
        if (this$szDSPVersion == null ? other$szDSPVersion != null : !this$szDSPVersion.equals(other$szDSPVersion))
            return false;
        // Reached only when all eleven fields matched.
        return true;
    }

    /**
     * True for this class and any subclass that does not override it; a subclass that adds fields
     * can override it so that parent instances never compare equal to it.
     */
    protected boolean canEqual(Object other) {
        return other instanceof CameraVersionMessageOutBody;
    }

    @Override
    public int hashCode() {
        // Starts at 1 and folds each field in as result*59 + hash, and int overflow wraps. A null
        // field contributes 43, so with every field null the first two steps give 1*59+43 = 102
        // and 102*59+43 = 6061.
        final int PRIME = 59;
        int result = 1;
        // String.hashCode depends only on content, so two objects that are equal under equals
        // always produce the same result here.
        Object $szKernelVersion = this.getSzKernelVersion();
        result = result * PRIME + ($szKernelVersion == null ? 43 : $szKernelVersion.hashCode());
        Object $szFileSystemVersion = this.getSzFileSystemVersion();
        result = result * PRIME + ($szFileSystemVersion == null ? 43 : $szFileSystemVersion.hashCode());
        Object $szAppVersion = this.getSzAppVersion();
        result = result * PRIME + ($szAppVersion == null ? 43 : $szAppVersion.hashCode());
        Object $szWebVersion = this.getSzWebVersion();
        result = result * PRIME + ($szWebVersion == null ? 43 : $szWebVersion.hashCode());
        Object $szProtocolVersion = this.getSzProtocolVersion();
        result = result * PRIME + ($szProtocolVersion == null ? 43 : $szProtocolVersion.hashCode());
        Object $aucReserved = this.getAucReserved();
        result = result * PRIME + ($aucReserved == null ? 43 : $aucReserved.hashCode());
        Object $szHardwareVersion = this.getSzHardwareVersion();
        result = result * PRIME + ($szHardwareVersion == null ? 43 : $szHardwareVersion.hashCode());
        Object $szDevType = this.getSzDevType();
        result = result * PRIME + ($szDevType == null ? 43 : $szDevType.hashCode());
        Object $szSerialNum = this.getSzSerialNum();
        result = result * PRIME + ($szSerialNum == null ? 43 : $szSerialNum.hashCode());
        Object $uiDateOfExpiry = this.getUiDateOfExpiry();
        result = result * PRIME + ($uiDateOfExpiry == null ? 43 : $uiDateOfExpiry.hashCode());
        Object $szDSPVersion = this.getSzDSPVersion();
        result = result * PRIME + ($szDSPVersion == null ? 43 : $szDSPVersion.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Null fields print as the word null and strings are not quoted, so an empty field shows
        // nothing after its equals sign and cannot be told apart from a missing space.
        return "CameraVersionMessageOutBody(szKernelVersion=" + this.getSzKernelVersion() + ", szFileSystemVersion=" + this.getSzFileSystemVersion() + ", szAppVersion=" + this.getSzAppVersion() + ", szWebVersion=" + this.getSzWebVersion() + ", szProtocolVersion=" + this.getSzProtocolVersion() + ", aucReserved=" + this.getAucReserved() + ", szHardwareVersion=" + this.getSzHardwareVersion() + ", szDevType=" + this.getSzDevType() + ", szSerialNum=" + this.getSzSerialNum() + ", uiDateOfExpiry=" + this.getUiDateOfExpiry() + ", szDSPVersion=" + this.getSzDSPVersion() + ")";
    }
}
