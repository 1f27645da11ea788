/*
 * Holds a user's profile for Gson, mapping each property to a PascalCase JSON key. Because every
 * parameter has a default, a missing key leaves "", while an explicit JSON null still gives null.
 */
package com.alvilin.eBenefit.model.profile

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ProfileModel(
    @Expose
    @SerializedName("ProfileName")
    val profileName: String? = "",
    @Expose
    @SerializedName("BirthDate")
    val birthDate: String? = "",
    @Expose
    @SerializedName("MaritalStatus")
    val maritalStatus: String? = "",
    @Expose
    @SerializedName("Email")
    val email: String? = ""
)
