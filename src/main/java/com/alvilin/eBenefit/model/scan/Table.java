/*
 * Maps one data row from JSON. The keys with diffgr: and msdata: prefixes carry row bookkeeping,
 * and the others carry a numeric ID, a terminal ID, a tap type, a status and an active flag. Every
 * field is boxed or a String, so any absent key reads back as null.
 */
package com.alvilin.eBenefit.model.scan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Table {

    @SerializedName("diffgr:id")
    @Expose
    private String diffgrId;
    /**
     * Read as a JSON number into a Long; a missing rowOrder gives null, not zero.
     */
    @SerializedName("msdata:rowOrder")
    @Expose
    private Long msdataRowOrder;
    @SerializedName("ID")
    @Expose
    private Long iD;
    @SerializedName("TerminalID")
    @Expose
    private String terminalID;
    @SerializedName("TapType")
    @Expose
    private String tapType;
    @SerializedName("Status")
    @Expose
    private String status;
    /**
     * Boolean, so getIsActive can return null; unboxing it straight into a boolean condition
     * throws NullPointerException when IsActive is missing.
     */
    @SerializedName("IsActive")
    @Expose
    private Boolean isActive;

    public String getDiffgrId() {
        return diffgrId;
    }

    public void setDiffgrId(String diffgrId) {
        this.diffgrId = diffgrId;
    }

    public Long getMsdataRowOrder() {
        return msdataRowOrder;
    }

    public void setMsdataRowOrder(Long msdataRowOrder) {
        this.msdataRowOrder = msdataRowOrder;
    }

    public Long getID() {
        return iD;
    }

    public void setID(Long iD) {
        this.iD = iD;
    }

    public String getTerminalID() {
        return terminalID;
    }

    public void setTerminalID(String terminalID) {
        this.terminalID = terminalID;
    }

    public String getTapType() {
        return tapType;
    }

    public void setTapType(String tapType) {
        this.tapType = tapType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

}
