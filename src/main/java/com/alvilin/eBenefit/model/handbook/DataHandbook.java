/*
 * Gson holder for one handbook. It holds a name, a main file and the list of HandbookFile entries
 * deserialized from "handbook_file", with no logic beyond getters and setters.
 */
package com.alvilin.eBenefit.model.handbook;

import com.alvilin.eBenefit.model.handbook.HandbookFile;
import java.util.List;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A handbook with its file and page files.
 */
public class DataHandbook {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("file")
    @Expose
    private String file;
    /**
     * Null when the JSON omits the key and empty when it sends an empty array, so callers need to
     * handle both cases.
     */
    @SerializedName("handbook_file")
    @Expose
    private List<HandbookFile> handbookFile;

    /**
     * An explicit empty constructor, so Gson and plain code can create an instance before filling
     * it.
     */
    public DataHandbook() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public List<HandbookFile> getHandbookFile() {
        return handbookFile;
    }

    public void setHandbookFile(List<HandbookFile> handbookFile) {
        this.handbookFile = handbookFile;
    }

}
