/*
 * Carries a meal plan's title, label, description, icon URL and per-meal food lists; every field
 * is nullable and defaults to an empty string, empty list or zero.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class MealPlanDetail(
    var breakfastData: List<FoodData>? = emptyList(),
    var description: String? = "",
    var dinnerData: List<FoodData>? = emptyList(),
    var iconUrl: String? = "",
    var lunchData: List<FoodData>? = emptyList(),
    var mealPlanId: Int? = 0,
    var mealPlanLabel: String? = "",
    var mealPlanTitle: String? = "",
    var snackData: List<FoodData>? = emptyList()
)
