/*
 * Gson maps each element of the exclusion array onto this bean by the keys ProviderName, Address,
 * City and Remarks. All four are plain strings with pass-through accessors, and any key absent
 * from an element leaves its field null.
 */
package com.alvilin.eBenefit.model.provider_extensions.list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One exclusion (provider not covered) from the SOAP list result.
 */
public class ExtentionsListXml {

    @SerializedName("ProviderName")
    @Expose
    private String providerName;
    @SerializedName("Address")
    @Expose
    private String address;
    @SerializedName("City")
    @Expose
    private String city;
    /**
     * Remarks is free text from the service and is stored without change.
     */
    @SerializedName("Remarks")
    @Expose
    private String remarks;

    public String getProviderName() {
        return providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

}
