/*
 * Holds an optional portion with nullable calorie, protein, fat, carb and fiber values.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class NutritionPreview(
    val portion: Portion?,
    val calories: Double?,
    val protein: Double?,
    val fat: Double?,
    val carbs: Double?,
    val fiber: Double?
)
