/*
 * Holds macronutrient totals plus serving and weight quantities with their units; every field
 * defaults to zero or empty.
 */
package com.dallefen.mindfulnesslibrary.passio

data class PassioSearchNutritionPreview(
    val calories: Double = 0.0,
    val carbs: Double = 0.0,
    val protein: Double = 0.0,
    val fat: Double = 0.0,
    val fiber: Double = 0.0,
    val servingUnit: String = "",
    val servingQuantity: Double = 0.0,
    val weightUnit: String = "",
    val weightQuantity: Double = 0.0,
)
