/*
 * Gson node for xs:sequence, listing its child elements in JSON array order.
 */
package com.alvilin.eBenefit.model.scan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class XsSequence {

    @SerializedName("xs:element")
    @Expose
    private List<XsElement__> xsElement = null;

    public List<XsElement__> getXsElement() {
        return xsElement;
    }

    public void setXsElement(List<XsElement__> xsElement) {
        this.xsElement = xsElement;
    }

}
