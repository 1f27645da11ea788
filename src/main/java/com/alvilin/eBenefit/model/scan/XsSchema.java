/*
 * Gson maps the schema's id attribute and its xs:element child. xs:element is read as one
 * XsElement object, not a list, and both fields stay null when their keys are missing.
 */
package com.alvilin.eBenefit.model.scan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The xs:schema part of the DataSet (its column description).
 */
public class XsSchema {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("xs:element")
    @Expose
    private XsElement xsElement;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public XsElement getXsElement() {
        return xsElement;
    }

    public void setXsElement(XsElement xsElement) {
        this.xsElement = xsElement;
    }

}
