/*
 * Gson model for one doctor practice schedule: which hospital, doctor and room it belongs to, its
 * status and type, the day and time window, the date range it covers, and who created and last
 * modified it. Every field is mapped from a snake_case JSON key by @SerializedName and exposed
 * through a getter and setter pair. Most fields are Strings, but several are typed Object, so
 * their runtime type depends on what the JSON held. No field is parsed or validated here.
 */
package com.alvilin.eBenefit.model.appointment.schedule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Schedule {

    @SerializedName("schedule_id")
    @Expose
    private String scheduleId;
    /**
     * Ids in this class, including the repetition, room mapping, status and type ids, are kept as
     * strings exactly as received.
     */
    @SerializedName("schedule_repetition_id")
    @Expose
    private String scheduleRepetitionId;
    @SerializedName("hospital_id")
    @Expose
    private String hospitalId;
    @SerializedName("doctor_id")
    @Expose
    private String doctorId;
    @SerializedName("room_mapping_id")
    @Expose
    private String roomMappingId;
    /**
     * A separate temporary room mapping id is stored beside roomMappingId. This class does not
     * choose between them.
     */
    @SerializedName("room_mapping_temporary_id")
    @Expose
    private String roomMappingTemporaryId;
    @SerializedName("schedule_status_id")
    @Expose
    private String scheduleStatusId;
    @SerializedName("schedule_type_id")
    @Expose
    private String scheduleTypeId;
    /**
     * day is an unparsed string; its format and values depend entirely on the server response.
     */
    @SerializedName("day")
    @Expose
    private String day;
    /**
     * fromTime and toTime are kept as unparsed strings, so comparing or formatting them is up to
     * the caller.
     */
    @SerializedName("from_time")
    @Expose
    private String fromTime;
    @SerializedName("to_time")
    @Expose
    private String toTime;
    /**
     * fromDate and toDate bound the schedule's date range and, like notValidBefore, stay unparsed
     * strings.
     */
    @SerializedName("from_date")
    @Expose
    private String fromDate;
    @SerializedName("to_date")
    @Expose
    private String toDate;
    @SerializedName("not_valid_before")
    @Expose
    private String notValidBefore;
    /**
     * The created and modified fields below are stored as strings exactly as received.
     */
    @SerializedName("created_by")
    @Expose
    private String createdBy;
    @SerializedName("created_date")
    @Expose
    private String createdDate;
    @SerializedName("created_from")
    @Expose
    private String createdFrom;
    @SerializedName("modified_by")
    @Expose
    private String modifiedBy;
    @SerializedName("modified_date")
    @Expose
    private String modifiedDate;
    @SerializedName("modified_from")
    @Expose
    private String modifiedFrom;
    /**
     * Fields typed Object take whatever Gson's default handling produces for the JSON value: a
     * String, a Double for any number, a Boolean, a map or list, or null. Callers must check the
     * type before casting.
     */
    @SerializedName("floor_id")
    @Expose
    private Object floorId;
    /**
     * Declared as Object even though a name is expected, so reading it as text needs an instanceof
     * check or String.valueOf.
     */
    @SerializedName("doctor_name")
    @Expose
    private Object doctorName;
    /**
     * hospitalName and hospitalAlias are separate strings, and either may be null when its key is
     * missing.
     */
    @SerializedName("hospital_name")
    @Expose
    private String hospitalName;
    @SerializedName("hospital_alias")
    @Expose
    private String hospitalAlias;
    @SerializedName("area_id")
    @Expose
    private String areaId;
    /**
     * roomName, wingName and floorName are Object-typed, like floorId, so the same type checks
     * apply.
     */
    @SerializedName("room_name")
    @Expose
    private Object roomName;
    @SerializedName("wing_name")
    @Expose
    private Object wingName;
    @SerializedName("floor_name")
    @Expose
    private Object floorName;
    /**
     * This field is Object here, while the other models in the package type speciality_id as
     * String, so the two cannot be compared without conversion.
     */
    @SerializedName("speciality_id")
    @Expose
    private Object specialityId;
    /**
     * scheduleTypeName accompanies scheduleTypeId, and the two are set independently.
     */
    @SerializedName("schedule_type_name")
    @Expose
    private String scheduleTypeName;
    /**
     * createdName and modifiedName are kept alongside createdBy and modifiedBy without any link
     * checked between them.
     */
    @SerializedName("created_name")
    @Expose
    private String createdName;
    @SerializedName("modified_name")
    @Expose
    private String modifiedName;

    public String getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getScheduleRepetitionId() {
        return scheduleRepetitionId;
    }

    public void setScheduleRepetitionId(String scheduleRepetitionId) {
        this.scheduleRepetitionId = scheduleRepetitionId;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getRoomMappingId() {
        return roomMappingId;
    }

    public void setRoomMappingId(String roomMappingId) {
        this.roomMappingId = roomMappingId;
    }

    public String getRoomMappingTemporaryId() {
        return roomMappingTemporaryId;
    }

    public void setRoomMappingTemporaryId(String roomMappingTemporaryId) {
        this.roomMappingTemporaryId = roomMappingTemporaryId;
    }

    public String getScheduleStatusId() {
        return scheduleStatusId;
    }

    public void setScheduleStatusId(String scheduleStatusId) {
        this.scheduleStatusId = scheduleStatusId;
    }

    public String getScheduleTypeId() {
        return scheduleTypeId;
    }

    public void setScheduleTypeId(String scheduleTypeId) {
        this.scheduleTypeId = scheduleTypeId;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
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

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public String getNotValidBefore() {
        return notValidBefore;
    }

    public void setNotValidBefore(String notValidBefore) {
        this.notValidBefore = notValidBefore;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getCreatedFrom() {
        return createdFrom;
    }

    public void setCreatedFrom(String createdFrom) {
        this.createdFrom = createdFrom;
    }

    public String getModifiedBy() {
        return modifiedBy;
    }

    public void setModifiedBy(String modifiedBy) {
        this.modifiedBy = modifiedBy;
    }

    public String getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(String modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public String getModifiedFrom() {
        return modifiedFrom;
    }

    public void setModifiedFrom(String modifiedFrom) {
        this.modifiedFrom = modifiedFrom;
    }

    /**
     * Returns the raw Object. A numeric floor id arrives as a Double, so "3" and 3.0 are different
     * values here.
     */
    public Object getFloorId() {
        return floorId;
    }

    /**
     * Accepts any Object. If this instance is serialized back with Gson, the value is written
     * according to its runtime type.
     */
    public void setFloorId(Object floorId) {
        this.floorId = floorId;
    }

    /**
     * Same caution as the field: the result may be a String, another JSON-derived type, or null.
     */
    public Object getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(Object doctorName) {
        this.doctorName = doctorName;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getHospitalAlias() {
        return hospitalAlias;
    }

    public void setHospitalAlias(String hospitalAlias) {
        this.hospitalAlias = hospitalAlias;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public Object getRoomName() {
        return roomName;
    }

    public void setRoomName(Object roomName) {
        this.roomName = roomName;
    }

    public Object getWingName() {
        return wingName;
    }

    public void setWingName(Object wingName) {
        this.wingName = wingName;
    }

    public Object getFloorName() {
        return floorName;
    }

    public void setFloorName(Object floorName) {
        this.floorName = floorName;
    }

    /**
     * Returns an Object, not a String, so callers comparing it with String ids must convert it
     * first.
     */
    public Object getSpecialityId() {
        return specialityId;
    }

    public void setSpecialityId(Object specialityId) {
        this.specialityId = specialityId;
    }

    public String getScheduleTypeName() {
        return scheduleTypeName;
    }

    public void setScheduleTypeName(String scheduleTypeName) {
        this.scheduleTypeName = scheduleTypeName;
    }

    public String getCreatedName() {
        return createdName;
    }

    public void setCreatedName(String createdName) {
        this.createdName = createdName;
    }

    public String getModifiedName() {
        return modifiedName;
    }

    public void setModifiedName(String modifiedName) {
        this.modifiedName = modifiedName;
    }
}
