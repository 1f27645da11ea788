/*
 * Gson model of one token: a type string and an integer value.
 */
package com.dallefen.cvdesign.designsystem.theme

import com.google.gson.annotations.SerializedName

data class Sm(
    @SerializedName("type") val type: String,
    @SerializedName("value") val value: Int
)
