package com.alvilin.eBenefit.model.appointment.booking

import com.google.gson.annotations.SerializedName

/**
 * One booked appointment. isCancel "1" = cancelled; flagColor ("green"/"yellow"/…) marks how near
 * it is; dates are yyyy-MM-dd, times HH:mm:ss.
 */
data class Booking(
    @SerializedName("appointment_id") val appointmentId: String = "",
    @SerializedName("appointment_date") val appointmentDate: String = "",
    @SerializedName("appointment_from_time") val appointmentFromTime: String = "",
    @SerializedName("appointment_to_time") val appointmentToTime: String = "",
    @SerializedName("doctor_name") val doctorName: String? = null,
    @SerializedName("doctor_specialis") val doctorSpecialis: String? = null,
    @SerializedName("hospital_name") val hospitalName: String? = null,
    @SerializedName("day_left") val dayLeft: String? = null,
    @SerializedName("is_cancel") val isCancel: String? = null,
    @SerializedName("flag_color") val flagColor: String? = null,
    @SerializedName("user_id") val userId: String? = null,
    @SerializedName("source") val source: String? = null,
    @SerializedName("user_name") val userName: String? = null
)
