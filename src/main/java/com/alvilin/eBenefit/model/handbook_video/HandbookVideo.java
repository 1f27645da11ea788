package com.alvilin.eBenefit.model.handbook_video;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A handbook video (YouTube code or file) with its thumbnail.
 */
public class HandbookVideo {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("thumbnail")
    @Expose
    private String thumbnail;
    @SerializedName("youtube")
    @Expose
    private String youtube;
    /** The video file's URL, played where there is no YouTube code. */
    @SerializedName("file")
    @Expose
    private String file;

    public String getFile() {
        return file;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getYoutube() {
        return youtube;
    }

    public void setYoutube(String youtube) {
        this.youtube = youtube;
    }

}
