/*
 * Gson-filled nutrition response: serving sizes plus calorie, protein, carb and fat item lists,
 * each read from its same-named JSON key.
 */
package com.dallefen.mindfulnesslibrary.network.entity

import com.google.gson.annotations.SerializedName

data class AzumioNutritionResponse(
    @SerializedName("servingSizes") val servingSizes: List<ServingSize>,
    @SerializedName("calories") val calories: List<CalorieItem>,
    @SerializedName("protein") val protein: List<ProteinItem>,
    @SerializedName("carbs") val carbs: List<CarbItem>,
    @SerializedName("fats") val fats: List<FatItem>
)
