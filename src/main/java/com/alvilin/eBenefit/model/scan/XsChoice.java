/*
 * Gson mapping of an xs:choice schema node, with its occurrence bounds and one nested element.
 */
package com.alvilin.eBenefit.model.scan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class XsChoice {

    @SerializedName("minOccurs")
    @Expose
    private Long minOccurs;
    /**
     * A String, unlike minOccurs, so a non-numeric bound such as unbounded can be held; check the
     * text before parsing it as a number.
     */
    @SerializedName("maxOccurs")
    @Expose
    private String maxOccurs;
    @SerializedName("xs:element")
    @Expose
    private XsElement_ xsElement;

    public Long getMinOccurs() {
        return minOccurs;
    }

    public void setMinOccurs(Long minOccurs) {
        this.minOccurs = minOccurs;
    }

    public String getMaxOccurs() {
        return maxOccurs;
    }

    public void setMaxOccurs(String maxOccurs) {
        this.maxOccurs = maxOccurs;
    }

    public XsElement_ getXsElement() {
        return xsElement;
    }

    public void setXsElement(XsElement_ xsElement) {
        this.xsElement = xsElement;
    }

}
