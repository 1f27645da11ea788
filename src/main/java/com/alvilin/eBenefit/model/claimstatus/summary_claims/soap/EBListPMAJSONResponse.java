package com.alvilin.eBenefit.model.claimstatus.summary_claims.soap;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The JSON-text result carried by this SoapBody (same element name as the PMA list reply).
 */
public class EBListPMAJSONResponse {

    @SerializedName("EB_ListPMAJSONResult")
    @Expose
    private String eBListPMAJSONResult;

    public String getEBListPMAJSONResult() {
        return eBListPMAJSONResult;
    }

    public void setEBListPMAJSONResult(String eBListPMAJSONResult) {
        this.eBListPMAJSONResult = eBListPMAJSONResult;
    }

}
