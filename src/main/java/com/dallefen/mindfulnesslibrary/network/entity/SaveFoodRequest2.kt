/*
 * Describes one food entry to be saved, mapped to JSON by Gson through SerializedName keys that
 * match each property name. Carbs, fat, kcal, protein, quantity, weight and score are declared as
 * non-null numbers. Most text fields and the id may be null, while scannerType is declared as a
 * non-null String.
 */
package com.dallefen.mindfulnesslibrary.network.entity

import com.google.gson.annotations.SerializedName

/**
 * Gson writes each NutritionBean as one element of the nutritionFoodReqs array.
 */
data class SaveFoodRequest2(
    @SerializedName("carbs")
    val carbs: Double,
    @SerializedName("code")
    val code: String?,
    @SerializedName("fat")
    val fat: Double,
    @SerializedName("foodId")
    val foodId: String?,
    @SerializedName("foodTypeCode")
    val foodTypeCode: String?,
    @SerializedName("group")
    val group: String?,
    @SerializedName("groupCode")
    val groupCode: String?,
    @SerializedName("id")
    val id: Int?,
    @SerializedName("kcal")
    val kcal: Double,
    @SerializedName("name")
    val name: String?,
    @SerializedName("nutritionFoodReqs")
    val nutritionFoodReqs: List<NutritionBean>?,
    @SerializedName("protein")
    val protein: Double,
    @SerializedName("quantity")
    val quantity: Double,
    @SerializedName("saveTime")
    val saveTime: String?,
    @SerializedName("score")
    val score: Int,
    @SerializedName("source")
    val source: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("unitName")
    val unitName: String?,
    @SerializedName("weight")
    val weight: Double,
    @SerializedName("scannerType")
    val scannerType: String
)
