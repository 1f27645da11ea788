/*
 * Gson sets the result, a boxed Boolean, from the UpdatePushTransactionLogResult key. It is null
 * when the key is absent, and unboxing that null in an if throws NullPointerException.
 */
package com.alvilin.eBenefit.model.scan.submit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Whether the server logged the submitted transaction.
 */
public class UpdatePushTransactionLogResponse {

    @SerializedName("UpdatePushTransactionLogResult")
    @Expose
    private Boolean updatePushTransactionLogResult;

    public Boolean getUpdatePushTransactionLogResult() {
        return updatePushTransactionLogResult;
    }

    public void setUpdatePushTransactionLogResult(Boolean updatePushTransactionLogResult) {
        this.updatePushTransactionLogResult = updatePushTransactionLogResult;
    }

}
