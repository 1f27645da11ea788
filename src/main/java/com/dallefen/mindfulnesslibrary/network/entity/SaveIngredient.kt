/*
 * Holds one meal-plan food entry with its nutrient values, quantity, unit and identifiers; every
 * property is mutable and nullable, and defaults to zero or an empty string.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class SaveIngredient(
    var carbs: Double? = 0.0,
    var code: String? = "",
    var dayIndex: Int? = 0,
    var fat: Double? = 0.0,
    var foodId: String? = "",
    var foodName: String? = "",
    var foodTypeCode: String? = "",
    var ingredient: String? = "",
    var kcal: Double? = 0.0,
    var mealPlanFoodId: Int? = 0,
    var mealPlanId: Int? = 0,
    var protein: Double? = 0.0,
    var quantity: Double? = 0.0,
    var source: String? = "",
    var type: String? = "",
    var unitName: String? = "",
    var weight: Double? = 0.0
)
