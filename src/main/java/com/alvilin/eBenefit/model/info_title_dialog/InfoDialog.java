/*
 * Gson holder for a name and content pair, with no constructor beyond the default one and no
 * checks on either string.
 */
package com.alvilin.eBenefit.model.info_title_dialog;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A titled info text from the settings (name = key, content = text).
 */
public class InfoDialog {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("content")
    @Expose
    private String content;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
