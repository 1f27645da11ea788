/*
 * Gson fills one claim per JSON object. Only id is numeric, and every other field arrives as a
 * string, including the amount, the dates and the attachment. The accessors pass values through
 * with no conversion or checks.
 */
package com.alvilin.eBenefit.model.submit_claim;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A submitted (e-)claim as the submit-claim list returns it.
 */
public class SubmitClaim {

    /**
     * id is an Integer, so it reads null rather than 0 when the JSON omits it, and unboxing it
     * then throws.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * policyno and memberno are strings, so any leading zeros in those numbers are kept.
     */
    @SerializedName("policyno")
    @Expose
    private String policyno;
    @SerializedName("memberno")
    @Expose
    private String memberno;
    @SerializedName("benefit")
    @Expose
    private String benefit;
    @SerializedName("diagnosa")
    @Expose
    private String diagnosa;
    /**
     * lossdate, periodStart, periodEnd and createdAt hold the server's date text, so sorting or
     * comparing them needs parsing first.
     */
    @SerializedName("lossdate")
    @Expose
    private String lossdate;
    /**
     * nominal holds the amount as text, so arithmetic or formatting must parse it and handle a
     * missing or non-numeric value.
     */
    @SerializedName("nominal")
    @Expose
    private String nominal;
    @SerializedName("period_start")
    @Expose
    private String periodStart;
    @SerializedName("period_end")
    @Expose
    private String periodEnd;
    /**
     * filelampiran is kept as the server gives it; nothing here checks it or builds a path or
     * address from it.
     */
    @SerializedName("filelampiran")
    @Expose
    private String filelampiran;
    /**
     * message is free text from the server and is null when the key is absent.
     */
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("created_at")
    @Expose
    private String createdAt;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPolicyno() {
        return policyno;
    }

    public void setPolicyno(String policyno) {
        this.policyno = policyno;
    }

    public String getMemberno() {
        return memberno;
    }

    public void setMemberno(String memberno) {
        this.memberno = memberno;
    }

    public String getBenefit() {
        return benefit;
    }

    public void setBenefit(String benefit) {
        this.benefit = benefit;
    }

    public String getDiagnosa() {
        return diagnosa;
    }

    public void setDiagnosa(String diagnosa) {
        this.diagnosa = diagnosa;
    }

    public String getLossdate() {
        return lossdate;
    }

    public void setLossdate(String lossdate) {
        this.lossdate = lossdate;
    }

    public String getNominal() {
        return nominal;
    }

    public void setNominal(String nominal) {
        this.nominal = nominal;
    }

    public String getPeriodStart() {
        return periodStart;
    }

    public void setPeriodStart(String periodStart) {
        this.periodStart = periodStart;
    }

    public String getPeriodEnd() {
        return periodEnd;
    }

    public void setPeriodEnd(String periodEnd) {
        this.periodEnd = periodEnd;
    }

    public String getFilelampiran() {
        return filelampiran;
    }

    public void setFilelampiran(String filelampiran) {
        this.filelampiran = filelampiran;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

}
