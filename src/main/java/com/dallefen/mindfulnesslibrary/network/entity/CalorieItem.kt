/*
 * Gson maps the JSON keys name, amount and unit here; only amount may be null.
 */
package com.dallefen.mindfulnesslibrary.network.entity

import com.google.gson.annotations.SerializedName

data class CalorieItem(
    @SerializedName("name") val name: String,
    @SerializedName("amount") val amount: Double?,
    @SerializedName("unit") val unit: String
)
