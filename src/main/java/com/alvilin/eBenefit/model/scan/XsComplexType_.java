/*
 * Gson node for the inner xs:complexType, reached from XsElement_, holding an xs:sequence rather
 * than the xs:choice found in XsComplexType.
 */
package com.alvilin.eBenefit.model.scan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class XsComplexType_ {

    @SerializedName("xs:sequence")
    @Expose
    private XsSequence xsSequence;

    public XsSequence getXsSequence() {
        return xsSequence;
    }

    public void setXsSequence(XsSequence xsSequence) {
        this.xsSequence = xsSequence;
    }

}
