/*
 * Describes one food entry with nutrients, calories, quantity, weight, unit and a logged flag;
 * every field is mutable and nullable, and most start at zero, empty or false.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class BreakfastData(
    var carbs: Double? = 0.0,
    var code: String? = "",
    var fat: Double? = 0.0,
    var foodId: String? = "",
    var foodName: String? = "",
    var foodTypeCode: String? = "",
    var kcal: Double? = 0.0,
    var logged: Boolean? = false,
    var mealPlanFoodId: Any? = Any(),
    var protein: Double? = 0.0,
    var quantity: Double? = 0.0,
    var type: String? = "",
    var unitName: String? = "",
    var weight: Double? = 0.0
)
