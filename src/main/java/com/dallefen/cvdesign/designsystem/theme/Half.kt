/*
 * Gson model pairing a JSON "type" string with an integer "value".
 */
package com.dallefen.cvdesign.designsystem.theme

import com.google.gson.annotations.SerializedName

data class Half(
    @SerializedName("type")
    val type: String,
    @SerializedName("value")
    val `value`: Int
)
