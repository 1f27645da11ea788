/*
 * Sugar ORM record for one doctor speciality in the appointment filters. Gson fills it by the
 * serialized names, and Sugar keeps it under its own row id, apart from specialityId.
 */
package com.alvilin.eBenefit.model.appointment;

import com.orm.SugarRecord;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A doctor speciality cached for the appointment filters.
 */
public class SpecialityDoctor extends SugarRecord {

    @SerializedName("speciality_id")
    @Expose
    private String specialityId;
    @SerializedName("speciality_name")
    @Expose
    private String specialityName;
    @SerializedName("name")
    @Expose
    private String name;

    /**
     * Sugar ORM needs this no-argument constructor to rebuild rows read back from the table.
     */
    public SpecialityDoctor() {
    }

    /**
     * Unlike the area and hospital records, this constructor sets both the id and specialityName,
     * leaving name null, so code that shows name must set it afterwards.
     */
    public SpecialityDoctor(String specialityId, String specialityName) {
        this.specialityId = specialityId;
        this.specialityName = specialityName;
    }

    public String getSpecialityId() {
        return specialityId;
    }

    public void setSpecialityId(String specialityId) {
        this.specialityId = specialityId;
    }

    public String getSpecialityName() {
        return specialityName;
    }

    public void setSpecialityName(String specialityName) {
        this.specialityName = specialityName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
