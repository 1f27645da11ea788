/*
 * Holds a food's nutrient values as display text. Every field defaults to an empty string, so a
 * caller can name only the nutrients it has.
 */
package com.dallefen.mindfulnesslibrary.network.entity

/**
 * The values are strings, so this class does no unit handling or number formatting.
 */
data class DisplayNutrition(
    val protein: String = "",
    val carbs: String = "",
    val dietaryFiber: String = "",
    val sugar: String = "",
    val fat: String = "",
    val saturatedFat: String = "",
    val transFat: String = "",
    val polyunsaturatedFat: String = "",
    val sugarsAdded: String = "",
    val sugarAlcohol: String = "",
    val monounsaturatedFat: String = "",
    val cholesterol: String = "",
    val calories: String = "",
)
