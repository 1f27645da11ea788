package com.dallefen.cvdesign.designsystem.theme

import com.google.gson.annotations.SerializedName

/**
 * A colour token of the primitive palette, read by Gson from the "type" and "value" keys; value
 * holds the colour text, such as "#FFFFFF".
 */
data class Brand100(
    @SerializedName("type")
    val type: String,
    @SerializedName("value")
    val value: String
)
