/*
 * Gson holder for one member's annual claim summary. It holds policy and member identifiers, two
 * dates and the list of benefit lines. Nothing here splits the ';'-separated entries or parses the
 * dates, so callers that use them do that work themselves.
 */
package com.alvilin.eBenefit.model.claimstatus.summary_claims;

import java.util.List;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Annual claim summary of one member; each data entry is one benefit line of ';'-separated values.
 */
public class SummaryClaims {

    @SerializedName("PolicyNo")
    @Expose
    private String policyNo;
    @SerializedName("MemberNo")
    @Expose
    private String memberNo;
    @SerializedName("MemberName")
    @Expose
    private String memberName;
    /**
     * The effective and renewal dates stay as the server's text, and no format is enforced here.
     */
    @SerializedName("EffectiveDate")
    @Expose
    private String effectiveDate;
    @SerializedName("RenewalDate")
    @Expose
    private String renewalDate;
    /**
     * This stays null when the JSON has no "Data" key, so callers must check for null before
     * iterating.
     */
    @SerializedName("Data")
    @Expose
    private List<String> data;

    public String getPolicyNo() {
        return policyNo;
    }

    public void setPolicyNo(String policyNo) {
        this.policyNo = policyNo;
    }

    public String getMemberNo() {
        return memberNo;
    }

    public void setMemberNo(String memberNo) {
        this.memberNo = memberNo;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(String effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public String getRenewalDate() {
        return renewalDate;
    }

    public void setRenewalDate(String renewalDate) {
        this.renewalDate = renewalDate;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it are visible
     * through this object.
     */
    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }

}
