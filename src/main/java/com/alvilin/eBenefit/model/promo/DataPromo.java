/*
 * Gson fills one promo per JSON object, and all eight fields arrive as strings, including the
 * dates and the redeem flag. The accessors do nothing beyond reading and writing them.
 */
package com.alvilin.eBenefit.model.promo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A promo; isRedeem/datetimeRedeem tell whether and when the user redeemed it.
 */
public class DataPromo {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * image is stored as given; nothing here builds or checks a full address from it.
     */
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * dateStart and dateEnd keep the text the server sends, so any comparison against today needs
     * parsing first.
     */
    @SerializedName("date_start")
    @Expose
    private String dateStart;
    @SerializedName("date_end")
    @Expose
    private String dateEnd;
    /**
     * isRedeem is a String, not a boolean, so callers test its text; it is null when the key is
     * absent.
     */
    @SerializedName("is_redeem")
    @Expose
    private String isRedeem;
    /**
     * datetimeRedeem is text as well, and it is null when the JSON has no datetime_redeem key.
     */
    @SerializedName("datetime_redeem")
    @Expose
    private String datetimeRedeem;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDateStart() {
        return dateStart;
    }

    public void setDateStart(String dateStart) {
        this.dateStart = dateStart;
    }

    public String getDateEnd() {
        return dateEnd;
    }

    public void setDateEnd(String dateEnd) {
        this.dateEnd = dateEnd;
    }

    public String getIsRedeem() {
        return isRedeem;
    }

    public void setIsRedeem(String isRedeem) {
        this.isRedeem = isRedeem;
    }

    public String getDatetimeRedeem() {
        return datetimeRedeem;
    }

    public void setDatetimeRedeem(String datetimeRedeem) {
        this.datetimeRedeem = datetimeRedeem;
    }

}
