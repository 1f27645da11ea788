package com.alvilin.eBenefit.model.claimstatus;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the claim status fields listed below. Each field is null when its key is missing
 * from the JSON.
 */
public class DataFragmentStatus {


    @SerializedName("ClaimNo")
    @Expose
    private String claimNo;
    @SerializedName("PolicyNo")
    @Expose
    private String policyNo;
    /**
     * The key is "PayTo", not "PayToDesc" as in ClaimStatus. A response carrying only the other
     * key leaves this null.
     */
    @SerializedName("PayTo")
    @Expose
    private String payTo;
    @SerializedName("ClaimStatus")
    @Expose
    private String claimStatus;
    @SerializedName("Company")
    @Expose
    private String company;
    @SerializedName("SubCompany")
    @Expose
    private String subCompany;
    @SerializedName("CompanyBranch")
    @Expose
    private String companyBranch;
    @SerializedName("MemberNo")
    @Expose
    private String memberNo;
    @SerializedName("MemberName")
    @Expose
    private String memberName;
    @SerializedName("Benefit")
    @Expose
    private String benefit;
    @SerializedName("AdmissionDate")
    @Expose
    private String admissionDate;
    @SerializedName("DischargeDate")
    @Expose
    private String dischargeDate;
    /**
     * The key "HOReceiveDate" fills hOReceiveDate, and the accessors are getHOReceiveDate and
     * setHOReceiveDate. Renaming the field leaves the key unchanged.
     */
    @SerializedName("HOReceiveDate")
    @Expose
    private String hOReceiveDate;
    /**
     * The key is "Transferdate" with a lowercase d. Gson matches keys case-sensitively, so
     * "TransferDate" would not fill this field.
     */
    @SerializedName("Transferdate")
    @Expose
    private String transferdate;
    /**
     * Typed as Object, so Gson picks the runtime type from the JSON. A number becomes Double, a
     * string becomes String, an object becomes a LinkedTreeMap, an array becomes an ArrayList, and
     * null stays null. Check the type before casting.
     */
    @SerializedName("CurrencyRate")
    @Expose
    private Object currencyRate;
    /**
     * Rate and PRate are boxed Longs. A value of 2.0 is accepted as 2, but 1.5 makes
     * deserialization fail. Missing keys leave them null, and unboxing null throws
     * NullPointerException.
     */
    @SerializedName("Rate")
    @Expose
    private Long rate;
    @SerializedName("PRate")
    @Expose
    private Long pRate;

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
     * @return The payTo
     */
    public String getPayTo() {
        return payTo;
    }

    /**
     * @param payTo The PayTo
     */
    public void setPayTo(String payTo) {
        this.payTo = payTo;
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
     * @return The company
     */
    public String getCompany() {
        return company;
    }

    /**
     * @param company The Company
     */
    public void setCompany(String company) {
        this.company = company;
    }

    /**
     * @return The subCompany
     */
    public String getSubCompany() {
        return subCompany;
    }

    /**
     * @param subCompany The SubCompany
     */
    public void setSubCompany(String subCompany) {
        this.subCompany = subCompany;
    }

    /**
     * @return The companyBranch
     */
    public String getCompanyBranch() {
        return companyBranch;
    }

    /**
     * @param companyBranch The CompanyBranch
     */
    public void setCompanyBranch(String companyBranch) {
        this.companyBranch = companyBranch;
    }

    /**
     * @return The memberNo
     */
    public String getMemberNo() {
        return memberNo;
    }

    /**
     * @param memberNo The MemberNo
     */
    public void setMemberNo(String memberNo) {
        this.memberNo = memberNo;
    }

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
     * @return The hOReceiveDate
     */
    public String getHOReceiveDate() {
        return hOReceiveDate;
    }

    /**
     * @param hOReceiveDate The HOReceiveDate
     */
    public void setHOReceiveDate(String hOReceiveDate) {
        this.hOReceiveDate = hOReceiveDate;
    }

    /**
     * @return The transferdate
     */
    public String getTransferdate() {
        return transferdate;
    }

    /**
     * @param transferdate The Transferdate
     */
    public void setTransferdate(String transferdate) {
        this.transferdate = transferdate;
    }

    /**
     * @return The currencyRate
     */
    public Object getCurrencyRate() {
        return currencyRate;
    }

    /**
     * @param currencyRate The CurrencyRate
     */
    public void setCurrencyRate(Object currencyRate) {
        this.currencyRate = currencyRate;
    }

    /**
     * @return The rate
     */
    public Long getRate() {
        return rate;
    }

    /**
     * @param rate The Rate
     */
    public void setRate(Long rate) {
        this.rate = rate;
    }

    /**
     * @return The pRate
     */
    public Long getPRate() {
        return pRate;
    }

    /**
     * @param pRate The PRate
     */
    public void setPRate(Long pRate) {
        this.pRate = pRate;
    }
}
