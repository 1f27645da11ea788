/*
 * Gson's SerializedName maps the JSON key "28782:0" onto the value property.
 */
package com.dallefen.mindfulnesslibrary.network.entity

import com.google.gson.annotations.SerializedName

data class ResolvedValuesByMode(
    @SerializedName("28782:0")
    val value: ResourceValue
)
