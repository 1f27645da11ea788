/*
 * Gson reads the BindPushTransactionLogResponse key inside the scan reply's body into this
 * wrapper, whose single field holds the BindPushTransactionLogResult object. The field is null
 * when that key is absent.
 */
package com.alvilin.eBenefit.model.scan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * BindPushTransactionLogResponse element of the scan reply.
 */
public class BindPushTransactionLogResponse {

    @SerializedName("BindPushTransactionLogResult")
    @Expose
    private BindPushTransactionLogResult bindPushTransactionLogResult;

    public BindPushTransactionLogResult getBindPushTransactionLogResult() {
        return bindPushTransactionLogResult;
    }

    public void setBindPushTransactionLogResult(BindPushTransactionLogResult bindPushTransactionLogResult) {
        this.bindPushTransactionLogResult = bindPushTransactionLogResult;
    }

}
