/*
 * Holds one doctor achievement decoded by Gson from a JSON object; every field has a default, so a
 * missing key leaves an empty string or zero.
 */
package com.alvilin.eBenefit.activity.appointment.fragment.doctor.search.profile

import com.google.gson.annotations.SerializedName

data class Achievement(
        @SerializedName("year")
        var year : String = "",

        @SerializedName("achievement")
        var achievement : String = "",

        @SerializedName("deleteAchievement")
        var deleteAchievement : String = "",

        @SerializedName("index")
        var index : Int = 0
)
