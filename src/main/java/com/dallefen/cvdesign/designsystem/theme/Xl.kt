/*
 * Gson-mapped pair of a "type" label and an integer "value" read from JSON.
 */
package com.dallefen.cvdesign.designsystem.theme

import com.google.gson.annotations.SerializedName

data class Xl(
    @SerializedName("type") val type: String,
    @SerializedName("value") val value: Int
)
