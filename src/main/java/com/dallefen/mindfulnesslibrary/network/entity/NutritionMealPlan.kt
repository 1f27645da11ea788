/*
 * Holds one meal-plan entry keyed by day, with non-null defaults.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class NutritionMealPlan(
    var day: Int? = 0,
    var hasMeal: Boolean? = false,
    var id: Int? = 0,
    var meal: String? = "",
    var mealTitle: String? = ""
)
