/*
 * Plain holder for one home-grid tile, built either by its constructor or by Gson through the
 * serialized names, with no logic beyond getters and setters.
 */
package com.alvilin.eBenefit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A tile of the old home grid.
 */
public class Item_Home {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Kept as an int rather than a URL string, so a JSON "image" value must be numeric to
     * deserialize.
     */
    @SerializedName("image")
    @Expose
    private int image;

    public Item_Home(int id, String title, int image) {
        this.id = id;
        this.title = title;
        this.image = image;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

}
