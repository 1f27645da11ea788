/*
 * Models a SOAP body in JSON form for Gson with one child, EB_ListProviderExclusionJSONResponse.
 * Gson skips any other keys, and the field stays null when that key is missing, so callers using
 * the getter should check for null.
 */
package com.alvilin.eBenefit.model.provider_extensions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SoapBody {

    @SerializedName("EB_ListProviderExclusionJSONResponse")
    @Expose
    private EBListProviderExclusionJSONResponse eBListProviderExclusionJSONResponse;

    public EBListProviderExclusionJSONResponse getEBListProviderExclusionJSONResponse() {
        return eBListProviderExclusionJSONResponse;
    }

    public void setEBListProviderExclusionJSONResponse(EBListProviderExclusionJSONResponse eBListProviderExclusionJSONResponse) {
        this.eBListProviderExclusionJSONResponse = eBListProviderExclusionJSONResponse;
    }

}
