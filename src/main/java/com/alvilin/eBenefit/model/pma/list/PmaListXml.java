/*
 * Gson builds one object per provider from JSON keys that mirror the service's upper- and
 * mixed-case names, such as NAME, CITY and ProviderType. Every field is text except distance, so
 * location and sorting work must parse Lat and Lng first. The accessors only read and write the
 * fields.
 */
package com.alvilin.eBenefit.model.pma.list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One PMA provider from the SOAP list result; distance (km) is set by the app.
 */
public class PmaListXml {

    @SerializedName("NAME")
    @Expose
    private String nAME;
    @SerializedName("ADDRESS")
    @Expose
    private String aDDRESS;
    @SerializedName("CITY")
    @Expose
    private String cITY;
    @SerializedName("Province")
    @Expose
    private String province;
    @SerializedName("ProviderType")
    @Expose
    private String providerType;
    @SerializedName("OperationalTime")
    @Expose
    private String operationalTime;
    @SerializedName("AdditionalInfo")
    @Expose
    private String additionalInfo;
    /**
     * Lat and Lng are strings, and nothing here checks them, so a missing or non-numeric value has
     * to be handled wherever they are parsed.
     */
    @SerializedName("Lat")
    @Expose
    private String lat;
    @SerializedName("Lng")
    @Expose
    private String lng;
    /**
     * A primitive double, so when the JSON has no distance key the field keeps 0.0; a provider
     * whose distance was never set reads as zero, not null.
     */
    @SerializedName("distance")
    @Expose
    private double distance;

    public String getNAME() {
        return nAME;
    }

    public void setNAME(String nAME) {
        this.nAME = nAME;
    }

    public String getADDRESS() {
        return aDDRESS;
    }

    public void setADDRESS(String aDDRESS) {
        this.aDDRESS = aDDRESS;
    }

    public String getCITY() {
        return cITY;
    }

    public void setCITY(String cITY) {
        this.cITY = cITY;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProviderType() {
        return providerType;
    }

    public void setProviderType(String providerType) {
        this.providerType = providerType;
    }

    public String getOperationalTime() {
        return operationalTime;
    }

    public void setOperationalTime(String operationalTime) {
        this.operationalTime = operationalTime;
    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    public void setAdditionalInfo(String additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    /**
     * Boxes the primitive as a Double, so the result is never null.
     */
    public Double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

}
