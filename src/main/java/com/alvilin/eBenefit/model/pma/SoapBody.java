/*
 * Models a SOAP body in JSON form for Gson and holds only the EB_ListPMAJSONResponse element; Gson
 * skips any other keys in that body on read.
 */
package com.alvilin.eBenefit.model.pma;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SoapBody {

    @SerializedName("EB_ListPMAJSONResponse")
    @Expose
    private EBListPMAJSONResponse eBListPMAJSONResponse;

    public EBListPMAJSONResponse getEBListPMAJSONResponse() {
        return eBListPMAJSONResponse;
    }

    public void setEBListPMAJSONResponse(EBListPMAJSONResponse eBListPMAJSONResponse) {
        this.eBListPMAJSONResponse = eBListPMAJSONResponse;
    }

}
