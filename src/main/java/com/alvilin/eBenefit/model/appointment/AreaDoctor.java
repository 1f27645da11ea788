/*
 * Sugar ORM record for one area in the appointment filters. Gson fills it from JSON by the
 * serialized names, and Sugar stores it in its own table keyed by the row id that SugarRecord
 * supplies, which is separate from areaId.
 */
package com.alvilin.eBenefit.model.appointment;

import com.orm.SugarRecord;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An area cached for the appointment filters.
 */
public class AreaDoctor extends SugarRecord {

    @SerializedName("area_id")
    @Expose
    private String areaId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("speciality_name")
    @Expose
    private String specialityName;

    /**
     * Sugar ORM needs this no-argument constructor to rebuild rows read back from the table.
     */
    public AreaDoctor() {
    }

    /**
     * Sets only the area id and name, so specialityName stays null until its setter runs.
     */
    public AreaDoctor(String areaId, String name) {
        this.areaId = areaId;
        this.name = name;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpecialityName() {
        return specialityName;
    }

    public void setSpecialityName(String specialityName) {
        this.specialityName = specialityName;
    }

}
