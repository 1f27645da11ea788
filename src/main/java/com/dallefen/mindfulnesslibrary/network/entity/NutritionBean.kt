/*
 * Nutrient entry read from JSON; each @SerializedName fixes the key Gson maps, so renaming a
 * property keeps its JSON name.
 */
package com.dallefen.mindfulnesslibrary.network.entity

import com.google.gson.annotations.SerializedName

data class NutritionBean(

    @SerializedName("amount")
    val amount: Double,
    @SerializedName("param")
    val param: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("unitName")
    val unitName: String
)
