/*
 * Holds the body of a SOAP reply as Gson maps it: its one field receives the object found under
 * the JSON key EB_ListPMAJSONResponse, and stays null if that key is absent.
 */
package com.alvilin.eBenefit.model.claimstatus.summary_claims.soap;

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
