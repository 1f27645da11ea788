/*
 * Same shape as CalorieItem, for a carbohydrate entry; only amount may be null.
 */
package com.dallefen.mindfulnesslibrary.network.entity

import com.google.gson.annotations.SerializedName

data class CarbItem(
    @SerializedName("name") val name: String,
    @SerializedName("amount") val amount: Double?,
    @SerializedName("unit") val unit: String
)
