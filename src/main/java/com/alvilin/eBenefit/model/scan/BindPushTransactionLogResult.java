/*
 * Holds the result element of a SOAP reply whose two keys keep their XML namespace prefixes:
 * xs:schema for the schema and diffgr:diffgram for the data. The names in @SerializedName, colons
 * included, must match the JSON keys exactly.
 */
package com.alvilin.eBenefit.model.scan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BindPushTransactionLogResult {

    @SerializedName("xs:schema")
    @Expose
    private XsSchema xsSchema;
    @SerializedName("diffgr:diffgram")
    @Expose
    private DiffgrDiffgram diffgrDiffgram;

    public XsSchema getXsSchema() {
        return xsSchema;
    }

    public void setXsSchema(XsSchema xsSchema) {
        this.xsSchema = xsSchema;
    }

    public DiffgrDiffgram getDiffgrDiffgram() {
        return diffgrDiffgram;
    }

    public void setDiffgrDiffgram(DiffgrDiffgram diffgrDiffgram) {
        this.diffgrDiffgram = diffgrDiffgram;
    }

}
