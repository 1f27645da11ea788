/*
 * Gson maps JSON objects with the keys name, address, lat and lng onto this plain bean, and the
 * getters and setters only read and write the four fields. Coordinates stay as text, so code that
 * measures or plots a location must parse lat and lng itself.
 */
package com.alvilin.eBenefit.model.nearme;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A provider found near the user.
 */
public class DataNearMe {

    /**
     * Any key missing from the JSON leaves its field null.
     */
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("lat")
    @Expose
    private String lat;
    @SerializedName("lng")
    @Expose
    private String lng;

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

}
