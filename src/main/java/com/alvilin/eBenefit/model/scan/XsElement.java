/*
 * Top schema element node for Gson, with a name, two msdata flags and an xs:complexType. The
 * complexType leads down through XsComplexType, XsChoice, XsElement_ and XsComplexType_ to the
 * XsSequence of child elements.
 */
package com.alvilin.eBenefit.model.scan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class XsElement {

    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Both msdata flags are read straight from their prefixed keys and stay null when the schema
     * leaves them out.
     */
    @SerializedName("msdata:IsDataSet")
    @Expose
    private Boolean msdataIsDataSet;
    @SerializedName("msdata:UseCurrentLocale")
    @Expose
    private Boolean msdataUseCurrentLocale;
    @SerializedName("xs:complexType")
    @Expose
    private XsComplexType xsComplexType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getMsdataIsDataSet() {
        return msdataIsDataSet;
    }

    public void setMsdataIsDataSet(Boolean msdataIsDataSet) {
        this.msdataIsDataSet = msdataIsDataSet;
    }

    public Boolean getMsdataUseCurrentLocale() {
        return msdataUseCurrentLocale;
    }

    public void setMsdataUseCurrentLocale(Boolean msdataUseCurrentLocale) {
        this.msdataUseCurrentLocale = msdataUseCurrentLocale;
    }

    public XsComplexType getXsComplexType() {
        return xsComplexType;
    }

    public void setXsComplexType(XsComplexType xsComplexType) {
        this.xsComplexType = xsComplexType;
    }

}
