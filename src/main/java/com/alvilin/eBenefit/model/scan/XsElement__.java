/*
 * Gson fills the three attributes of one schema element, name, type and minOccurs, as strings.
 * minOccurs stays text, so code that needs it as a number must parse it, and any absent attribute
 * leaves its field null.
 */
package com.alvilin.eBenefit.model.scan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One column of the DataSet schema.
 */
public class XsElement__ {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("minOccurs")
    @Expose
    private String minOccurs;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMinOccurs() {
        return minOccurs;
    }

    public void setMinOccurs(String minOccurs) {
        this.minOccurs = minOccurs;
    }

}
