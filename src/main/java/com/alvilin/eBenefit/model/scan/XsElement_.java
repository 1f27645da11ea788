/*
 * Inner schema element reached through XsChoice. Unlike XsElement, it holds only a name and an
 * xs:complexType of the XsComplexType_ kind, so Gson skips any msdata: keys at this level.
 */
package com.alvilin.eBenefit.model.scan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class XsElement_ {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("xs:complexType")
    @Expose
    private XsComplexType_ xsComplexType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public XsComplexType_ getXsComplexType() {
        return xsComplexType;
    }

    public void setXsComplexType(XsComplexType_ xsComplexType) {
        this.xsComplexType = xsComplexType;
    }

}
