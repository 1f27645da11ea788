/*
 * Gson model of one document picked for a claim, mapped to the JSON keys id, image and path. Every
 * field is a nullable String, and a key missing from the reply leaves its field null. The getters
 * return exactly what the setters stored.
 */
package com.alvilin.eBenefit.model.submit_claim.add;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A document picked for a new claim (image preview or file path).
 */
public class SubmitClaimAdd {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("path")
    @Expose
    private String path;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

}
