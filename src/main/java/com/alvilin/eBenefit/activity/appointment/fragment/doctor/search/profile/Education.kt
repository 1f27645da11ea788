/*
 * Gson model for one education entry; the all-default parameters give a no-argument constructor,
 * so missing JSON keys stay as empty strings or zero.
 */
package com.alvilin.eBenefit.activity.appointment.fragment.doctor.search.profile

import com.google.gson.annotations.SerializedName

data class Education(
    @SerializedName("year")
    var year: String = "",

    @SerializedName("education")
    var education: String = "",

    @SerializedName("deleteEducation")
    var deleteEducation: String = "",

    @SerializedName("index")
    var index: Int = 0,
)
