/*
 * Gson maps the JSON keys unit and servingWeight onto non-null fields that have no default values.
 */
package com.dallefen.mindfulnesslibrary.network.entity

import com.google.gson.annotations.SerializedName

data class ServingSize(
    @SerializedName("unit")
    val unit: String,
    @SerializedName("servingWeight")
    val servingWeight: Double
)
