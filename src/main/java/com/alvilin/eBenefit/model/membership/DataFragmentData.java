/*
 * Gson holder for one member's personal details, mapped from PascalCase JSON keys to camelCase
 * fields. Every field is a String that is stored exactly as received. Nothing here parses dates,
 * codes or statuses, so any formatting or comparison happens where the values are shown. There is
 * no explicit constructor, so each field is null until JSON or a setter fills it.
 */
package com.alvilin.eBenefit.model.membership;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Member personal data shown on the membership data tab (Lippo API, PascalCase keys).
 */
public class DataFragmentData {

    @SerializedName("Name")
    @Expose
    private String name;
    /**
     * The card and policy numbers stay as text, so leading zeros and any separators are kept.
     */
    @SerializedName("CardNo")
    @Expose
    private String cardNo;
    @SerializedName("PolicyNo")
    @Expose
    private String policyNo;
    @SerializedName("MemberNo")
    @Expose
    private String memberNo;
    /**
     * The JSON key is "EmpID", and the accessors keep that spelling as getEmpID and setEmpID.
     */
    @SerializedName("EmpID")
    @Expose
    private String empID;
    /**
     * The birth date is kept as the server's text with no format enforced, so age or date math
     * needs parsing elsewhere.
     */
    @SerializedName("BirthDate")
    @Expose
    private String birthDate;
    /**
     * Sex, marital status and member status come through as raw codes or labels, and nothing here
     * maps or validates their values.
     */
    @SerializedName("Sex")
    @Expose
    private String sex;
    @SerializedName("MaritalStatus")
    @Expose
    private String maritalStatus;
    @SerializedName("MemberStatus")
    @Expose
    private String memberStatus;
    @SerializedName("Company")
    @Expose
    private String company;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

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

    public String getEmpID() {
        return empID;
    }

    public void setEmpID(String empID) {
        this.empID = empID;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public String getMemberStatus() {
        return memberStatus;
    }

    public void setMemberStatus(String memberStatus) {
        this.memberStatus = memberStatus;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

}
