package com.alvilin.eBenefit.model.appointment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** Envelope of the appointment API: api_status 1 = success, data the payload. */
data class ResponseAppointmentApiModel<out T>(
    @Expose @SerializedName("api_status")
    val apiStatus: Int,
    @Expose @SerializedName("api_message")
    val apiMessage: String?,
    @Expose @SerializedName("data")
    val data: T?,
)
