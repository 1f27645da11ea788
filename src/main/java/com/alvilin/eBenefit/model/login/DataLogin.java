/*
 * Carries login data: Gson fills the annotated fields from a JSON reply, while id and password are
 * set in code through the full constructor or the setters. OperationResult and OperationReason
 * arrive alongside the user's full name, policy number, email and tokenCode.
 */
package com.alvilin.eBenefit.model.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataLogin {

    /**
     * No-argument constructor, which Gson uses to build an instance from JSON before setting its
     * fields.
     */
    public DataLogin() { }
    /**
     * Sets every field except tokenCode, which stays null until setTokenCode is called or Gson
     * fills it.
     */
    public DataLogin(int id, String email, String fullname, String policyno, Long operationResult, String operationReason, String password) {
        this.id = id;
        this.email = email;
        this.fullname = fullname;
        this.policyno = policyno;
        this.operationResult = operationResult;
        this.operationReason = operationReason;
        this.password = password;
    }


    @SerializedName("fullname")
    @Expose
    private String fullname;
    @SerializedName("policyno")
    @Expose
    private String policyno;
    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("OperationResult")
    @Expose
    private Long operationResult;

    @SerializedName("OperationReason")
    @Expose
    private String operationReason;

    @SerializedName("tokenCode")
    @Expose
    private String tokenCode;

    int id;
    String password;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getPolicyno() {
        return policyno;
    }

    public void setPolicyno(String policyno) {
        this.policyno = policyno;
    }
    public Long getOperationResult() {
        return operationResult;
    }

    public void setOperationResult(Long operationResult) {
        this.operationResult = operationResult;
    }

    public String getOperationReason() {
        return operationReason;
    }

    public void setOperationReason(String operationReason) {
        this.operationReason = operationReason;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getTokenCode() {
        return tokenCode;
    }

    public void setTokenCode(String tokenCode) {
        this.tokenCode = tokenCode;
    }
}
