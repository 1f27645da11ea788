/*
 * Holds the fields of a single member card record that Gson reads from JSON and can write back.
 * Keys mix styles, such as memberno, PolicyNo, member_card and VIPMember, and Gson matches them
 * case-sensitively, so each @SerializedName must mirror the server's key exactly. The getters and
 * setters only copy values, and every field is a reference type, so a key missing from the reply
 * leaves that field null.
 */
package com.alvilin.eBenefit.model.member_card;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MemberCardList {


    @SerializedName("memberno")
    @Expose
    private String memberno;
    /**
     * pno is the only numeric field, a nullable Long; check for null before unboxing.
     */
    @SerializedName("pno")
    @Expose
    private Long pno;
    @SerializedName("PolicyNo")
    @Expose
    private String policyNo;
    @SerializedName("ClassNo")
    @Expose
    private String classNo;
    @SerializedName("CompanyBranch")
    @Expose
    private String companyBranch;
    @SerializedName("SubCompany")
    @Expose
    private String subCompany;
    @SerializedName("EmpID")
    @Expose
    private String empID;
    @SerializedName("Company")
    @Expose
    private String company;
    @SerializedName("MemberName")
    @Expose
    private String memberName;
    @SerializedName("CardNo")
    @Expose
    private String cardNo;
    /**
     * Start and end dates stay as the raw strings from the JSON; nothing here parses or compares
     * them, so date checks happen in whatever code reads them.
     */
    @SerializedName("StartDt")
    @Expose
    private String startDt;
    @SerializedName("EndDt")
    @Expose
    private String endDt;
    @SerializedName("Product")
    @Expose
    private String product;
    @SerializedName("remarks")
    @Expose
    private String remarks;
    @SerializedName("member_card")
    @Expose
    private String memberCard;
    /**
     * Nullable Boolean, so an absent VIPMember key yields null rather than false; compare with
     * Boolean.TRUE before branching.
     */
    @SerializedName("VIPMember")
    @Expose
    private Boolean VipMember;
    /**
     * The field name starts with a capital, but the JSON key comes from the annotation, so
     * renaming the field leaves serialization unchanged.
     */
    @SerializedName("CardType")
    @Expose
    private String CardType;


    public Long getPno() {
        return pno;
    }

    public void setPno(Long pno) {
        this.pno = pno;
    }

    public String getMemberno() {
        return memberno;
    }

    public void setMemberno(String memberno) {
        this.memberno = memberno;
    }

    public String getPolicyNo() {
        return policyNo;
    }

    public void setPolicyNo(String policyNo) {
        this.policyNo = policyNo;
    }

    public String getClassNo() {
        return classNo;
    }

    public void setClassNo(String classNo) {
        this.classNo = classNo;
    }

    public String getCompanyBranch() {
        return companyBranch;
    }

    public void setCompanyBranch(String companyBranch) {
        this.companyBranch = companyBranch;
    }

    public String getSubCompany() {
        return subCompany;
    }

    public void setSubCompany(String subCompany) {
        this.subCompany = subCompany;
    }

    public String getEmpID() {
        return empID;
    }

    public void setEmpID(String empID) {
        this.empID = empID;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getStartDt() {
        return startDt;
    }

    public void setStartDt(String startDt) {
        this.startDt = startDt;
    }

    public String getEndDt() {
        return endDt;
    }

    public void setEndDt(String endDt) {
        this.endDt = endDt;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getMemberCard() {
        return memberCard;
    }

    public void setMemberCard(String memberCard) {
        this.memberCard = memberCard;
    }

    public Boolean getVipMember() {
        return VipMember;
    }

    /**
     * Assigns the field directly, since the parameter vipMember differs in case from the field
     * VipMember and needs no this qualifier.
     */
    public void setVipMember(Boolean vipMember) {
        VipMember = vipMember;
    }

    public String getCardType() {
        return CardType;
    }

    public void setCardType(String cardType) {
        CardType = cardType;
    }

}
