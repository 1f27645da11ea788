/*
 * Pairs a food-similarity flag with a list that defaults to empty.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class CheckFoodSimilar (
        var foodSimilar: Boolean = false,
        var mealPlanSimilar: List<MealPlanSimilar>? = emptyList()
    )
