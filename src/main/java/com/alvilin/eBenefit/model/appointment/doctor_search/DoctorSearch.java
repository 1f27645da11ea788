/*
 * Gson model for one doctor returned by a doctor search. Each field is bound to a snake_case JSON
 * key through @SerializedName. @Expose only has an effect when the Gson instance is built to
 * exclude fields without it. Apart from plain accessors, the class adds getHospitalNameMark, a
 * display-ready version of the hospital names that never comes back blank-looking for missing
 * data.
 */
package com.alvilin.eBenefit.model.appointment.doctor_search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DoctorSearch {

    @SerializedName("doctor_id")
    @Expose
    private String doctorId;
    /**
     * This id is a boxed Long, unlike the String ids around it, so a missing key leaves it null.
     */
    @SerializedName("doctor_hope_id")
    @Expose
    private Long doctorHopeId;
    @SerializedName("specialization_id")
    @Expose
    private String specializationId;
    @SerializedName("speciality_id")
    @Expose
    private String specialityId;
    @SerializedName("hospital_id")
    @Expose
    private String hospitalId;
    @SerializedName("doctor_type_id")
    @Expose
    private String doctorTypeId;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Raw hospital names text. getHospitalNames returns it unchanged, while getHospitalNameMark
     * substitutes a placeholder.
     */
    @SerializedName("hospital_names")
    @Expose
    private String hospitalNames;
    @SerializedName("specialization_name")
    @Expose
    private String specializationName;
    @SerializedName("specialization_name_en")
    @Expose
    private String specializationNameEn;
    /**
     * quota, reservation and walkin are boxed Longs that are null when the key is absent, so code
     * that unboxes them must check for null first.
     */
    @SerializedName("quota")
    @Expose
    private Long quota;
    @SerializedName("reservation")
    @Expose
    private Long reservation;
    @SerializedName("walkin")
    @Expose
    private Long walkin;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public Long getDoctorHopeId() {
        return doctorHopeId;
    }

    public void setDoctorHopeId(Long doctorHopeId) {
        this.doctorHopeId = doctorHopeId;
    }

    public String getSpecializationId() {
        return specializationId;
    }

    public void setSpecializationId(String specializationId) {
        this.specializationId = specializationId;
    }

    public String getSpecialityId() {
        return specialityId;
    }

    public void setSpecialityId(String specialityId) {
        this.specialityId = specialityId;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getDoctorTypeId() {
        return doctorTypeId;
    }

    public void setDoctorTypeId(String doctorTypeId) {
        this.doctorTypeId = doctorTypeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpecializationName() {
        return specializationName;
    }

    public void setSpecializationName(String specializationName) {
        this.specializationName = specializationName;
    }

    public String getSpecializationNameEn() {
        return specializationNameEn;
    }

    public void setSpecializationNameEn(String specializationNameEn) {
        this.specializationNameEn = specializationNameEn;
    }

    /**
     * Returns " - " when the names are null, empty, or the literal text "null" in any case. For
     * example "NULL" gives " - " while "RS A" is returned as is. A whitespace-only value such as "
     * " passes every check and is returned unchanged.
     */
    public String getHospitalNameMark() {
        if (hospitalNames == null || hospitalNames.equalsIgnoreCase("null") || hospitalNames.isEmpty() || hospitalNames.equals("")) {
            return " - ";
        } else {
            return hospitalNames;
        }
    }

    public Long getQuota() {
        return quota;
    }

    public void setQuota(Long quota) {
        this.quota = quota;
    }

    public Long getReservation() {
        return reservation;
    }

    public void setReservation(Long reservation) {
        this.reservation = reservation;
    }

    public Long getWalkin() {
        return walkin;
    }

    public void setWalkin(Long walkin) {
        this.walkin = walkin;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Unlike getHospitalNameMark, this returns the stored value as is, including null or the text
     * "null".
     */
    public String getHospitalNames() {
        return hospitalNames;
    }

    public void setHospitalNames(String hospitalNames) {
        this.hospitalNames = hospitalNames;
    }
}
