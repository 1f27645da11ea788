/*
 * Maps a doctor-profile response for Gson: `status` and `statusCode` wrap a nested `Data` object
 * that holds the profile itself. Every parameter has a default, so Kotlin generates a no-argument
 * constructor. Gson uses it, and any key missing from the JSON keeps its empty string, zero or
 * false instead of becoming null.
 */
package com.alvilin.eBenefit.activity.appointment.fragment.doctor.search.profile

import com.google.gson.annotations.SerializedName

data class DoctorProfile(

    @SerializedName("status")
    var status: String = "",

    @SerializedName("statusCode")
    var statusCode: Int = 0,

    @SerializedName("data")
    var data: Data = Data()

) {
    /**
     * `language` is typed `List<Any>`, so Gson fills it with untyped JSON values such as maps,
     * strings or doubles. Callers must cast each element themselves.
     */
    data class Data(

        @SerializedName("id")
        var id: Int = 0,

        @SerializedName("condition")
        var condition: String = "",

        @SerializedName("condition_en")
        var conditionEn: String = "",

        @SerializedName("achievement")
        var achievement: String = "",

        @SerializedName("education")
        var education: String = "",

        @SerializedName("date")
        var date: String = "",

        @SerializedName("imageUrl")
        var imageUrl: String = "",

        @SerializedName("isValidate")
        var isValidate: Boolean = false,

        @SerializedName("isDeleted")
        var isDeleted: Boolean = false,

        @SerializedName("hospitalId")
        var hospitalId: String = "",

        @SerializedName("createdAt")
        var createdAt: String = "",

        @SerializedName("updatedAt")
        var updatedAt: String = "",

        @SerializedName("language")
        var language: List<Any> = listOf()
    )
}
