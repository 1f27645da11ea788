/*
 * Gson node that links an element to its xs:choice; XsComplexType_ is the separate type that holds
 * xs:sequence instead.
 */
package com.alvilin.eBenefit.model.scan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class XsComplexType {

    @SerializedName("xs:choice")
    @Expose
    private XsChoice xsChoice;

    public XsChoice getXsChoice() {
        return xsChoice;
    }

    public void setXsChoice(XsChoice xsChoice) {
        this.xsChoice = xsChoice;
    }

}
