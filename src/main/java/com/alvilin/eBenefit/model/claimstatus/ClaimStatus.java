/*
 * Maps a claim record from JSON with Gson: each field takes its value from the key named in its
 * @SerializedName, so renaming a Java field is harmless, but changing an annotation string breaks
 * the mapping. Every field is a String except CNO, which is a boxed Long. The class holds no
 * logic: its getters and setters read and write the fields directly, and CNO has two accessor
 * pairs over one field.
 */
package com.alvilin.eBenefit.model.claimstatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClaimStatus {


    @SerializedName("MemberName")
    @Expose
    private String memberName;
    /**
     * Boxed Long, so JSON that lacks "CNO" or holds null for it leaves the field null; unboxing
     * it, as in long n = getCNO(), then throws NullPointerException.
     */
    @SerializedName("CNO")
    @Expose
    private Long cNO;
    /**
     * Kept as the raw JSON string with no parsing here, so any format check or date conversion
     * falls to the caller.
     */
    @SerializedName("AdmissionDate")
    @Expose
    private String admissionDate;
    /**
     * Stored apart from admissionDate; nothing in this class keeps the two in step, since each is
     * set only from its own JSON key or setter.
     */
    @SerializedName("SortAdmissionDate")
    @Expose
    private String sortAdmissionDate;
    @SerializedName("Benefit")
    @Expose
    private String benefit;
    @SerializedName("ClaimNo")
    @Expose
    private String claimNo;
    @SerializedName("DischargeDate")
    @Expose
    private String dischargeDate;
    /**
     * Raw status text from the "ClaimStatus" key; this class enforces no set of allowed values, so
     * any string, or null, can arrive.
     */
    @SerializedName("ClaimStatus")
    @Expose
    private String claimStatus;
    @SerializedName("DiagnosaName")
    @Expose
    private String diagnosaName;
    @SerializedName("DiagnosaDesc")
    @Expose
    private String diagnosaDesc;
    @SerializedName("ClaimSource")
    @Expose
    private String claimSource;
    @SerializedName("PayToDesc")
    @Expose
    private String payToDesc;
    /**
     * Held as a String rather than a number, so any leading zeros in the "CardNo" value are kept.
     */
    @SerializedName("CardNo")
    @Expose
    private String cardNo;
    @SerializedName("RemarksForClient")
    @Expose
    private String remarksForClient;
    @SerializedName("PolicyNo")
    @Expose
    private String policyNo;
    @SerializedName("ReffNo")
    @Expose
    private String reffNo;
    /**
     * Filled from the JSON key "ExtClaimID" even though the Java name differs, so match on that
     * key, not on the field name, when tracing it in JSON.
     */
    @SerializedName("ExtClaimID")
    @Expose
    private String exclaimid;

    /**
     * @return The memberName
     */
    public String getMemberName() {
        return memberName;
    }

    /**
     * @param memberName The MemberName
     */
    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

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
     * @return The admissionDate
     */
    public String getAdmissionDate() {
        return admissionDate;
    }

    /**
     * @param admissionDate The AdmissionDate
     */
    public void setAdmissionDate(String admissionDate) {
        this.admissionDate = admissionDate;
    }

    /**
     * @return The sortAdmissionDate
     */
    public String getSortAdmissionDate() {
        return sortAdmissionDate;
    }

    /**
     * @param sortAdmissionDate The SortAdmissionDate
     */
    public void setSortAdmissionDate(String sortAdmissionDate) {
        this.sortAdmissionDate = sortAdmissionDate;
    }

    /**
     * @return The benefit
     */
    public String getBenefit() {
        return benefit;
    }

    /**
     * @param benefit The Benefit
     */
    public void setBenefit(String benefit) {
        this.benefit = benefit;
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
     * @return The dischargeDate
     */
    public String getDischargeDate() {
        return dischargeDate;
    }

    /**
     * @param dischargeDate The DischargeDate
     */
    public void setDischargeDate(String dischargeDate) {
        this.dischargeDate = dischargeDate;
    }

    /**
     * @return The claimStatus
     */
    public String getClaimStatus() {
        return claimStatus;
    }

    /**
     * @param claimStatus The ClaimStatus
     */
    public void setClaimStatus(String claimStatus) {
        this.claimStatus = claimStatus;
    }

    /**
     * @return The diagnosaName
     */
    public String getDiagnosaName() {
        return diagnosaName;
    }

    /**
     * @param diagnosaName The DiagnosaName
     */
    public void setDiagnosaName(String diagnosaName) {
        this.diagnosaName = diagnosaName;
    }

    /**
     * @return The diagnosaDesc
     */
    public String getDiagnosaDesc() {
        return diagnosaDesc;
    }

    /**
     * @param diagnosaDesc The DiagnosaDesc
     */
    public void setDiagnosaDesc(String diagnosaDesc) {
        this.diagnosaDesc = diagnosaDesc;
    }

    /**
     * @return The claimSource
     */
    public String getClaimSource() {
        return claimSource;
    }

    /**
     * @param claimSource The ClaimSource
     */
    public void setClaimSource(String claimSource) {
        this.claimSource = claimSource;
    }

    /**
     * @return The payToDesc
     */
    public String getPayToDesc() {
        return payToDesc;
    }

    /**
     * @param payToDesc The PayToDesc
     */
    public void setPayToDesc(String payToDesc) {
        this.payToDesc = payToDesc;
    }

    /**
     * @return The cardNo
     */
    public String getCardNo() {
        return cardNo;
    }

    /**
     * @param cardNo The CardNo
     */
    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    /**
     * @return The remarksForClient
     */
    public String getRemarksForClient() {
        return remarksForClient;
    }

    /**
     * @param remarksForClient The RemarksForClient
     */
    public void setRemarksForClient(String remarksForClient) {
        this.remarksForClient = remarksForClient;
    }

    /**
     * @return The policyNo
     */
    public String getPolicyNo() {
        return policyNo;
    }

    /**
     * @param policyNo The PolicyNo
     */
    public void setPolicyNo(String policyNo) {
        this.policyNo = policyNo;
    }

    /**
     * This second accessor pair works on the same cNO field as getCNO and setCNO, so a value set
     * through either pair is read back by both.
     */
    public Long getcNO() {
        return cNO;
    }

    public void setcNO(Long cNO) {
        this.cNO = cNO;
    }

    public String getReffNo() {
        return reffNo;
    }

    public void setReffNo(String reffNo) {
        this.reffNo = reffNo;
    }

    public String getExclaimid() {
        return exclaimid;
    }

    public void setExclaimid(String exclaimid) {
        this.exclaimid = exclaimid;
    }
}
