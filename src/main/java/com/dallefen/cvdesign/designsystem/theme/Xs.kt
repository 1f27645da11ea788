/*
 * Gson-mapped pair of a "type" label and an integer "value".
 */
package com.dallefen.cvdesign.designsystem.theme

import com.google.gson.annotations.SerializedName

data class Xs(
    @SerializedName("type") val type: String,
    @SerializedName("value") val value: Int
)
