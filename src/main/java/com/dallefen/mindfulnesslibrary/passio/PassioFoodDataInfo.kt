/*
 * Holds one food search result as plain values. Every field has a default, so callers can set only
 * the fields they have. refCode and calories can also be null.
 */
package com.dallefen.mindfulnesslibrary.passio

data class PassioFoodDataInfo(
    val refCode: String? = "",
    val foodName: String = "",
    val brandName: String = "",
    val displayName: String = "",
    val shortName: String = "",
    val iconID: String = "",
    val score: Double = 0.0,
    val scoredName: String = "",
    val labelId: String = "",
    val type: String = "",
    val resultId: String = "",
    val calories: String? = "",
    val isShortName: Boolean = true,
    val nutritionPreview: PassioSearchNutritionPreview = PassioSearchNutritionPreview(),
    val tags: List<String>? = null
)
