/*
 * Gson fills soapBody from the soap:Body key of the converted envelope, and the field stays null
 * when that key is missing from the input.
 */
package com.alvilin.eBenefit.model.pma;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The soap:Envelope element of the PMA list reply.
 */
public class SoapEnvelope {

    @SerializedName("soap:Body")
    @Expose
    private SoapBody soapBody;

    public SoapBody getSoapBody() {
        return soapBody;
    }

    public void setSoapBody(SoapBody soapBody) {
        this.soapBody = soapBody;
    }

}
