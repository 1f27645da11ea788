/*
 * Sugar ORM record for one hospital in the appointment filters. Gson fills it by the serialized
 * names, and Sugar stores it under its own row id, so hospitalId is an ordinary column and saving
 * the same hospital twice gives two rows.
 */
package com.alvilin.eBenefit.model.appointment;

import com.orm.SugarRecord;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A hospital cached for the appointment filters.
 */
public class HospitalDoctor extends SugarRecord {

    @SerializedName("hospital_id")
    @Expose
    private String hospitalId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("speciality_name")
    @Expose
    private String specialityName;

    /**
     * Sugar ORM needs this no-argument constructor to rebuild rows read back from the table.
     */
    public HospitalDoctor() {
    }

    /**
     * Sets only id and name, so specialityName stays null until its setter runs.
     */
    public HospitalDoctor(String hospitalId, String name) {
        this.hospitalId = hospitalId;
        this.name = name;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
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
