/*
 * Maps one line of claim detail from JSON with Gson: incurred dates, a benefit name, reason
 * fields, a quantity and four amounts, tagged with CNO and ClaimNo. Here the amounts arrive as
 * strings, unlike DataFragmentSummary in this package, which maps the keys "Incurred", "Paid",
 * "Retained" and "Excess" to Double. Code that totals detail rows must therefore parse each string
 * itself. As in ClaimStatus, there are only plain accessors.
 */
package com.alvilin.eBenefit.model.claimstatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataFragmentDetails {

    /**
     * Both incurred dates stay raw strings with no parsing or ordering check, so an end date
     * earlier than the start date passes through unchanged.
     */
    @SerializedName("IncurredStartDate")
    @Expose
    private String incurredStartDate;
    @SerializedName("IncurredEndDate")
    @Expose
    private String incurredEndDate;
    @SerializedName("BenefitName")
    @Expose
    private String benefitName;
    @SerializedName("ReasonCode")
    @Expose
    private String reasonCode;
    /**
     * Boxed Long: a missing or null "Qty" leaves it null, and a fractional value such as 1.5 makes
     * Gson fail the parse with a JsonSyntaxException rather than round it.
     */
    @SerializedName("Qty")
    @Expose
    private Long qty;
    /**
     * Held as text, so arithmetic needs parsing first: Double.parseDouble("1500.00") gives 1500.0,
     * while a value with grouping separators such as "1,500.00" throws NumberFormatException.
     */
    @SerializedName("Incurred")
    @Expose
    private String incurred;
    @SerializedName("Paid")
    @Expose
    private String paid;
    @SerializedName("Retained")
    @Expose
    private String retained;
    @SerializedName("Excess")
    @Expose
    private String excess;
    /**
     * "ReasonCode", "ReasonDesc", "Reason" and "ReasonHeader" fill four separate strings, each
     * only from its own key; none is derived from another.
     */
    @SerializedName("ReasonDesc")
    @Expose
    private String reasonDesc;
    @SerializedName("Reason")
    @Expose
    private String reason;
    @SerializedName("ReasonHeader")
    @Expose
    private String reasonHeader;
    @SerializedName("RemarksHeader")
    @Expose
    private String remarksHeader;
    /**
     * Uses the same JSON keys and types as CNO and ClaimNo in ClaimStatus; nothing here checks
     * that a detail row and a status record agree on them.
     */
    @SerializedName("CNO")
    @Expose
    private Long cNO;
    @SerializedName("ClaimNo")
    @Expose
    private String claimNo;

    /**
     * @return The cNO
     */
    public Long getCNO() {
        return cNO;
    }

    /**
     * @param cNO The CNO
     */
    public void setCNO(Long cNO) {
        this.cNO = cNO;
    }

    /**
     * @return The claimNo
     */
    public String getClaimNo() {
        return claimNo;
    }

    /**
     * @param claimNo The ClaimNo
     */
    public void setClaimNo(String claimNo) {
        this.claimNo = claimNo;
    }

    /**
     * @return The incurredStartDate
     */
    public String getIncurredStartDate() {
        return incurredStartDate;
    }

    /**
     * @param incurredStartDate The IncurredStartDate
     */
    public void setIncurredStartDate(String incurredStartDate) {
        this.incurredStartDate = incurredStartDate;
    }

    /**
     * @return The incurredEndDate
     */
    public String getIncurredEndDate() {
        return incurredEndDate;
    }

    /**
     * @param incurredEndDate The IncurredEndDate
     */
    public void setIncurredEndDate(String incurredEndDate) {
        this.incurredEndDate = incurredEndDate;
    }

    /**
     * @return The benefitName
     */
    public String getBenefitName() {
        return benefitName;
    }

    /**
     * @param benefitName The BenefitName
     */
    public void setBenefitName(String benefitName) {
        this.benefitName = benefitName;
    }

    /**
     * @return The reasonCode
     */
    public String getReasonCode() {
        return reasonCode;
    }

    /**
     * @param reasonCode The ReasonCode
     */
    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }

    /**
     * @return The qty
     */
    public Long getQty() {
        return qty;
    }

    /**
     * @param qty The Qty
     */
    public void setQty(Long qty) {
        this.qty = qty;
    }

    /**
     * @return The incurred
     */
    public String getIncurred() {
        return incurred;
    }

    /**
     * @param incurred The Incurred
     */
    public void setIncurred(String incurred) {
        this.incurred = incurred;
    }

    /**
     * @return The paid
     */
    public String getPaid() {
        return paid;
    }

    /**
     * @param paid The Paid
     */
    public void setPaid(String paid) {
        this.paid = paid;
    }

    /**
     * @return The retained
     */
    public String getRetained() {
        return retained;
    }

    /**
     * @param retained The Retained
     */
    public void setRetained(String retained) {
        this.retained = retained;
    }

    /**
     * @return The excess
     */
    public String getExcess() {
        return excess;
    }

    /**
     * @param excess The Excess
     */
    public void setExcess(String excess) {
        this.excess = excess;
    }

    /**
     * From here on the accessors have no javadoc but work the same way: each returns or replaces
     * its field with no checks.
     */
    public String getReasonDesc() {
        return reasonDesc;
    }

    public void setReasonDesc(String reasonDesc) {
        this.reasonDesc = reasonDesc;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getReasonHeader() {
        return reasonHeader;
    }

    public void setReasonHeader(String reasonHeader) {
        this.reasonHeader = reasonHeader;
    }

    public String getRemarksHeader() {
        return remarksHeader;
    }

    public void setRemarksHeader(String remarksHeader) {
        this.remarksHeader = remarksHeader;
    }
}
