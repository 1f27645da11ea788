/*
 * Gson fills the single field from the UpdatePushTransactionLogResponse key of the submit reply's
 * body. Reading the submit result means walking SoapHeader, SoapEnvelope, this body and that
 * response in turn, checking each one for null.
 */
package com.alvilin.eBenefit.model.scan.submit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The soap:Body element of the submit reply.
 */
public class SoapBody {

    @SerializedName("UpdatePushTransactionLogResponse")
    @Expose
    private UpdatePushTransactionLogResponse updatePushTransactionLogResponse;

    public UpdatePushTransactionLogResponse getUpdatePushTransactionLogResponse() {
        return updatePushTransactionLogResponse;
    }

    public void setUpdatePushTransactionLogResponse(UpdatePushTransactionLogResponse updatePushTransactionLogResponse) {
        this.updatePushTransactionLogResponse = updatePushTransactionLogResponse;
    }

}
