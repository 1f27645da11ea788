/*
 * Gson holder for one insured member, mapped from PascalCase JSON keys such as "ID", "MemberNo"
 * and "VIPMember" to camelCase fields. Apart from the Long id, every field is a String stored as
 * received, and no method parses dates or checks values. Gson fills instances through the
 * no-argument constructor and reflection. The fifteen-argument constructor builds a partial record
 * by hand, and the fields it does not take, such as classNo, the per-service card numbers and the
 * contact details, stay null.
 */
package com.alvilin.eBenefit.model.membership;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One insured member of the user's policy as the Lippo membership API returns it (PascalCase keys); a list placeholder uses the long constructor.
 */
public class Membership {

    /**
     * A boxed Long, so it stays null when "ID" is missing or when a caller passes null, and
     * unboxing it would throw.
     */
    @SerializedName("ID")
    @Expose
    private Long id;
    @SerializedName("PolicyNo")
    @Expose
    private String policyNo;
    /**
     * The JSON key "MemberNo" goes into the field memberno, and its accessors are getMemberno and
     * setMemberno, not getMemberNo.
     */
    @SerializedName("MemberNo")
    @Expose
    private String memberno;
    @SerializedName("PNO")
    @Expose
    private String pno;
    @SerializedName("MNO")
    @Expose
    private String mno;
    @SerializedName("CardNo")
    @Expose
    private String cardNo;
    /**
     * classId and classNo are separate fields read from "ClassID" and "ClassNo", and only classId
     * is set by the long constructor.
     */
    @SerializedName("ClassID")
    @Expose
    private String classId;
    @SerializedName("ClassNo")
    @Expose
    private String classNo;
    @SerializedName("Product")
    @Expose
    private String product;
    @SerializedName("MemberName")
    @Expose
    private String memberName;
    @SerializedName("Company")
    @Expose
    private String company;
    @SerializedName("ActiveStatus")
    @Expose
    private String activeStatus;
    @SerializedName("CardType")
    @Expose
    private String cardType;
    /**
     * The start and end dates stay as raw server text, so any comparison with today needs parsing
     * elsewhere.
     */
    @SerializedName("StartDt")
    @Expose
    private String startDt;
    @SerializedName("EndDt")
    @Expose
    private String endDt;
    /**
     * The "VIPMember" value is kept as text, so a flag has to be compared as a string, and its
     * accessors are named getVIPMember and setVIPMember.
     */
    @SerializedName("VIPMember")
    @Expose
    private String vIPMember;
    /**
     * This and the following card-number fields, down to cardNo_OP365, each hold the member's card
     * number for one linked service. They are filled only from JSON or their setters and are null
     * on a record built with the long constructor.
     */
    @SerializedName("CardNoImeditapScan")
    @Expose
    private String cardNoImeditapScan;
    @SerializedName("CardNoImeditapAido")
    @Expose
    private String cardNoImeditapAido;
    @SerializedName("CardNoImeditapGoodDoctor")
    @Expose
    private String cardNoImeditapGoodDoctor;
    @SerializedName("CardNoImeditapOnlineDoctor")
    @Expose
    private String cardNoImeditapOnlineDoctor;
    @SerializedName("CardNo_EAP")
    @Expose
    private String cardNo_EAP;
    @SerializedName("CardNo_Halodoc")
    @Expose
    private String cardNo_Halodoc;
    @SerializedName("CardNo_Medivac")
    @Expose
    private String cardNo_Medivac;
    @SerializedName("CardNo_OP365")
    @Expose
    private String cardNo_OP365;
    /**
     * The birth date, email, gender and mobile phone come only from JSON or setters, and they are
     * never set by either constructor.
     */
    @SerializedName("BirthDate")
    @Expose
    private String birthDate;
    @SerializedName("Email")
    @Expose
    private String email;
    @SerializedName("Gender")
    @Expose
    private String gender;
    @SerializedName("MobilePhone")
    @Expose
    private String mobilePhone;
    /**
     * Has a getter but no setter, so this value is set only when Gson fills the field by
     * reflection during deserialization.
     */
    @SerializedName("EmpID")
    @Expose
    private String empID;

    /**
     * Gson uses this empty constructor before writing each field by reflection.
     */
    public Membership() {
    }

    /**
     * Builds a partial record from fifteen values in this fixed order: id, policyNo, memberno,
     * pno, mno, cardNo, classId, product, memberName, company, activeStatus, cardType, startDt,
     * endDt and vIPMember. All of them except the first are Strings, so passing two of them in the
     * wrong order still compiles and silently puts values in the wrong fields. classNo, the
     * service card numbers and the contact fields are not taken and stay null.
     */
    public Membership(Long id, String policyNo, String memberno, String pno, String mno, String cardNo, String classId, String product, String memberName, String company, String activeStatus, String cardType, String startDt, String endDt, String vIPMember) {
        this.id = id;
        this.policyNo = policyNo;
        this.memberno = memberno;
        this.pno = pno;
        this.mno = mno;
        this.cardNo = cardNo;
        this.classId = classId;
        this.product = product;
        this.memberName = memberName;
        this.company = company;
        this.activeStatus = activeStatus;
        this.cardType = cardType;
        this.startDt = startDt;
        this.endDt = endDt;
        this.vIPMember = vIPMember;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPolicyNo() {
        return policyNo;
    }

    public void setPolicyNo(String policyNo) {
        this.policyNo = policyNo;
    }

    /**
     * Returns memberno, the value read from "MemberNo"; the lowercase n is how the field and its
     * accessors are spelled.
     */
    public String getMemberno() {
        return memberno;
    }

    public void setMemberno(String memberno) {
        this.memberno = memberno;
    }

    public String getPno() {
        return pno;
    }

    public void setPno(String pno) {
        this.pno = pno;
    }

    public String getMno() {
        return mno;
    }

    public void setMno(String mno) {
        this.mno = mno;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassNo() {
        return classNo;
    }

    public void setClassNo(String classNo) {
        this.classNo = classNo;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getActiveStatus() {
        return activeStatus;
    }

    public void setActiveStatus(String activeStatus) {
        this.activeStatus = activeStatus;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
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

    public String getVIPMember() {
        return vIPMember;
    }

    public void setVIPMember(String vIPMember) {
        this.vIPMember = vIPMember;
    }

    public String getCardNoImeditapScan() {
        return cardNoImeditapScan;
    }

    public void setCardNoImeditapScan(String cardNoImeditapScan) {
        this.cardNoImeditapScan = cardNoImeditapScan;
    }

    public String getCardNoImeditapAido() {
        return cardNoImeditapAido;
    }

    public void setCardNoImeditapAido(String cardNoImeditapAido) {
        this.cardNoImeditapAido = cardNoImeditapAido;
    }

    public String getCardNoImeditapGoodDoctor() {
        return cardNoImeditapGoodDoctor;
    }

    public void setCardNoImeditapGoodDoctor(String cardNoImeditapGoodDoctor) {
        this.cardNoImeditapGoodDoctor = cardNoImeditapGoodDoctor;
    }

    public String getCardNoImeditapOnlineDoctor() {
        return cardNoImeditapOnlineDoctor;
    }

    public void setCardNoImeditapOnlineDoctor(String cardNoImeditapOnlineDoctor) {
        this.cardNoImeditapOnlineDoctor = cardNoImeditapOnlineDoctor;
    }

    public String getCardNo_EAP() {
        return cardNo_EAP;
    }

    public void setCardNo_EAP(String cardNo_EAP) {
        this.cardNo_EAP = cardNo_EAP;
    }

    public String getCardNo_Halodoc() {
        return cardNo_Halodoc;
    }

    public void setCardNo_Halodoc(String cardNo_Halodoc) {
        this.cardNo_Halodoc = cardNo_Halodoc;
    }

    public String getCardNo_Medivac() {
        return cardNo_Medivac;
    }

    public void setCardNo_Medivac(String cardNo_Medivac) {
        this.cardNo_Medivac = cardNo_Medivac;
    }

    public String getCardNo_OP365() {
        return cardNo_OP365;
    }

    public void setCardNo_OP365(String cardNo_OP365) {
        this.cardNo_OP365 = cardNo_OP365;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    /**
     * The only accessor for empID, which has no matching setter.
     */
    public String getEmpID() {
        return empID;
    }

}
