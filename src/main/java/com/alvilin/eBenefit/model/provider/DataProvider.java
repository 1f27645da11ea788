/*
 * Gson fills one provider per JSON object from capitalised keys such as PNO, Name and Lat, and
 * code can also set distance through its setter. The second constructor builds the same object by
 * hand in one call. All location fields are text, and only distance is numeric.
 */
package com.alvilin.eBenefit.model.provider;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A provider (hospital/clinic) with its distance in km from the user; distance 900000000 marks one without coordinates.
 */
public class DataProvider {

    @SerializedName("PNO")
    @Expose
    private String pNO;
    @SerializedName("ProviderType")
    @Expose
    private String providerType;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("Address")
    @Expose
    private String address;
    @SerializedName("Province")
    @Expose
    private String province;
    @SerializedName("City")
    @Expose
    private String city;
    @SerializedName("Row")
    @Expose
    private String row;
    @SerializedName("Lat")
    @Expose
    private String lat;
    @SerializedName("Lng")
    @Expose
    private String lng;
    @SerializedName("Memo")
    @Expose
    private String memo;
    /**
     * A primitive int, so an absent distance key leaves 0. A fractional distance must be converted
     * to int by the caller before setDistance or the constructor accepts it.
     */
    @SerializedName("distance")
    @Expose
    private int distance;

    /**
     * Gson uses this empty constructor to create the object before it fills fields from the JSON.
     */
    public DataProvider() {
    }

    /**
     * Takes all eleven fields in declaration order and stores each one as given, with no checks.
     * Ten of the parameters are Strings, so swapping two of them still compiles without warning.
     */
    public DataProvider(String pNO, String providerType, String name, String address, String province, String city, String row, String lat, String lng, String memo, int distance) {
        this.pNO = pNO;
        this.providerType = providerType;
        this.name = name;
        this.address = address;
        this.province = province;
        this.city = city;
        this.row = row;
        this.lat = lat;
        this.lng = lng;
        this.memo = memo;
        this.distance = distance;
    }

    public String getpNO() {
        return pNO;
    }

    public void setPNO(String pNO) {
        this.pNO = pNO;
    }

    public String getProviderType() {
        return providerType;
    }

    public void setProviderType(String providerType) {
        this.providerType = providerType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getRow() {
        return row;
    }

    public void setRow(String row) {
        this.row = row;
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

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    /**
     * Boxes the int, so the result is never null. Comparing two results with == compares Integer
     * objects rather than values once they are outside the small cached range.
     */
    public Integer getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

}
