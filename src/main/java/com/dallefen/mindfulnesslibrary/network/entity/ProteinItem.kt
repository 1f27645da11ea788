/*
 * Holds one nutrient entry that Gson fills from the keys "name", "amount" and "unit", where amount
 * may be null.
 */
package com.dallefen.mindfulnesslibrary.network.entity

import com.google.gson.annotations.SerializedName

data class ProteinItem(

    @SerializedName("name")
    val name: String,
    @SerializedName("amount")
    val amount: Double?,
    @SerializedName("unit")
    val unit: String
)
