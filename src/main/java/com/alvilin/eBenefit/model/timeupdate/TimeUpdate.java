package com.alvilin.eBenefit.model.timeupdate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * When the claim data was last brought up to date.
 */
public class TimeUpdate {

    @SerializedName("DateAsAt")
    @Expose
    private String dateAsAt;

    public String getDateAsAt() {
        return dateAsAt;
    }

    public void setDateAsAt(String dateAsAt) {
        this.dateAsAt = dateAsAt;
    }

}
