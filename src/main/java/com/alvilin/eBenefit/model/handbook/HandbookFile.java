/*
 * Holds one handbook file entry decoded by Gson from the keys id, id_handbook, contents and file,
 * all kept as strings, so a numeric id arrives as its text; any missing key leaves its field null.
 */
package com.alvilin.eBenefit.model.handbook;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HandbookFile {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("id_handbook")
    @Expose
    private String idHandbook;
    @SerializedName("contents")
    @Expose
    private String contents;

    /**
     * Stored as received; no check or decoding is done here.
     */
    @SerializedName("file")
    @Expose
    private String file;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdHandbook() {
        return idHandbook;
    }

    public void setIdHandbook(String idHandbook) {
        this.idHandbook = idHandbook;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }
}
