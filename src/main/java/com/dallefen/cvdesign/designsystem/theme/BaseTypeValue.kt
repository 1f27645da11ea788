/*
 * Gson model pairing a type string with an integer value.
 */
package com.dallefen.cvdesign.designsystem.theme

import com.google.gson.annotations.SerializedName

data class BaseTypeValue(
    @SerializedName("type") val type: String,
    @SerializedName("value") val value: Int,
)
