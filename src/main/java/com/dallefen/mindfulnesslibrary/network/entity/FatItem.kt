/*
 * Gson fills this from the JSON keys name, amount and unit, and only amount may be null.
 */
package com.dallefen.mindfulnesslibrary.network.entity

import com.google.gson.annotations.SerializedName

data class FatItem(
    @SerializedName("name") val name: String,
    @SerializedName("amount") val amount: Double?,
    @SerializedName("unit") val unit: String,
)
