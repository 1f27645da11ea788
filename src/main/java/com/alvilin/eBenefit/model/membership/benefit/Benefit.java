/*
 * Maps a JSON reply onto one flat object through Gson annotations: api_status, api_message and
 * api_authorization sit beside member identifiers and the benefit and file strings. Plain getters
 * and setters only store and return the fields, with no checks, so any validation of status or
 * identifiers falls to the caller.
 */
package com.alvilin.eBenefit.model.membership.benefit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Benefit {
    @SerializedName("api_status")
    @Expose
    private Long apiStatus;
    @SerializedName("api_message")
    @Expose
    private String apiMessage;
    @SerializedName("api_authorization")
    @Expose
    private String apiAuthorization;
    /**
     * The identifiers pno, memberno and policyno are held as strings, so leading zeros in string
     * values from the JSON are kept.
     */
    @SerializedName("pno")
    @Expose
    private String pno;
    @SerializedName("memberno")
    @Expose
    private String memberno;
    @SerializedName("policyno")
    @Expose
    private String policyno;
    @SerializedName("benefit")
    @Expose
    private String benefit;
    /**
     * Held as a plain string; nothing here decodes or fetches its content.
     */
    @SerializedName("file")
    @Expose
    private String file;

    public Long getApiStatus() {
        return apiStatus;
    }

    public void setApiStatus(Long apiStatus) {
        this.apiStatus = apiStatus;
    }

    public String getApiMessage() {
        return apiMessage;
    }

    public void setApiMessage(String apiMessage) {
        this.apiMessage = apiMessage;
    }

    public String getApiAuthorization() {
        return apiAuthorization;
    }

    public void setApiAuthorization(String apiAuthorization) {
        this.apiAuthorization = apiAuthorization;
    }

    public String getPno() {
        return pno;
    }

    public void setPno(String pno) {
        this.pno = pno;
    }

    public String getMemberno() {
        return memberno;
    }

    public void setMemberno(String memberno) {
        this.memberno = memberno;
    }

    public String getPolicyno() {
        return policyno;
    }

    public void setPolicyno(String policyno) {
        this.policyno = policyno;
    }

    public String getBenefit() {
        return benefit;
    }

    public void setBenefit(String benefit) {
        this.benefit = benefit;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }
}
