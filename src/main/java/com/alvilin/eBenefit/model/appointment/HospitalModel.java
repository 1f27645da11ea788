/*
 * Gson-only holder for one bookable hospital. It is not a SugarRecord and has no explicit
 * constructor, so it is never stored locally and every field stays null until JSON or a setter
 * fills it.
 */
package com.alvilin.eBenefit.model.appointment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A hospital offered for appointments.
 */
public class HospitalModel {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Text from the JSON "file" key, held as given without checks.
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

}
