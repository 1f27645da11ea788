/*
 * The service puts the whole exclusion list inside one string field, so turning it into
 * ExtentionsListXml objects needs a second parse of that text. This class only carries the string.
 */
package com.alvilin.eBenefit.model.provider_extensions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * EB_ListProviderExclusionJSONResponse: its result is JSON array text of the exclusions (ExtentionsListXml).
 */
public class EBListProviderExclusionJSONResponse {

    /**
     * Null when the key is missing from the reply.
     */
    @SerializedName("EB_ListProviderExclusionJSONResult")
    @Expose
    private String eBListProviderExclusionJSONResult;

    public String getEBListProviderExclusionJSONResult() {
        return eBListProviderExclusionJSONResult;
    }

    public void setEBListProviderExclusionJSONResult(String eBListProviderExclusionJSONResult) {
        this.eBListProviderExclusionJSONResult = eBListProviderExclusionJSONResult;
    }

}
