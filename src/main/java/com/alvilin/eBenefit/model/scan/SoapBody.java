/*
 * Gson-mapped SOAP body with one child, BindPushTransactionLogResponse. It is a different class
 * from the SoapBody types in the pma and provider_extensions packages, so imports must name the
 * right package.
 */
package com.alvilin.eBenefit.model.scan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SoapBody {

    @SerializedName("BindPushTransactionLogResponse")
    @Expose
    private BindPushTransactionLogResponse bindPushTransactionLogResponse;

    public BindPushTransactionLogResponse getBindPushTransactionLogResponse() {
        return bindPushTransactionLogResponse;
    }

    public void setBindPushTransactionLogResponse(BindPushTransactionLogResponse bindPushTransactionLogResponse) {
        this.bindPushTransactionLogResponse = bindPushTransactionLogResponse;
    }

}
