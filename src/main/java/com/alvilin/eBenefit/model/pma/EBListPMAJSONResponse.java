package com.alvilin.eBenefit.model.pma;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * EB_ListPMAJSONResponse: its result is JSON array text of the PMA providers (PmaListXml).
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
