/*
 * Gson model of one hospital suggestion, mapped to the JSON keys id and name. A key missing from
 * the reply leaves its field null.
 */
package com.alvilin.eBenefit.model.submit_claim.add;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A hospital suggestion for the claim form.
 */
public class Hospital {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
