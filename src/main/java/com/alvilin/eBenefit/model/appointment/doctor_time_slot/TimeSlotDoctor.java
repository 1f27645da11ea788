/*
 * Gson model for one bookable time slot of a doctor: its schedule id, start and end times,
 * hospital, fullness flag and counts. Fields are mapped from JSON keys through @SerializedName,
 * and each is null when its key is absent.
 */
package com.alvilin.eBenefit.model.appointment.doctor_time_slot;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TimeSlotDoctor {

    @SerializedName("schedule_id")
    @Expose
    private String scheduleId;
    /**
     * Both times are kept as unparsed strings, so any comparison or formatting is left to the
     * caller.
     */
    @SerializedName("from_time")
    @Expose
    private String fromTime;
    @SerializedName("to_time")
    @Expose
    private String toTime;
    @SerializedName("hospital_id")
    @Expose
    private String hospitalId;
    /**
     * Boxed Boolean, so a missing "is_full" key gives null rather than false. The accessors are
     * named getIsFull and setIsFull.
     */
    @SerializedName("is_full")
    @Expose
    private Boolean isFull;
    /**
     * This key is camelCase "totalApp", unlike the snake_case keys beside it, and must match the
     * JSON exactly or the field stays null.
     */
    @SerializedName("totalApp")
    @Expose
    private Long totalApp;
    /**
     * quota, reservation and walkin are boxed Longs, so callers must null-check them before doing
     * arithmetic.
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

    public String getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getFromTime() {
        return fromTime;
    }

    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
    }

    public String getToTime() {
        return toTime;
    }

    public void setToTime(String toTime) {
        this.toTime = toTime;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public Boolean getIsFull() {
        return isFull;
    }

    public void setIsFull(Boolean isFull) {
        this.isFull = isFull;
    }

    public Long getTotalApp() {
        return totalApp;
    }

    public void setTotalApp(Long totalApp) {
        this.totalApp = totalApp;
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
}
