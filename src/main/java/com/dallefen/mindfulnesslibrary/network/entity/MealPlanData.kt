/*
 * Groups per-meal food lists with a day index and plan id; every field is nullable but defaults to
 * an empty list or zero.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class MealPlanData(
    var breakfastData: List<FoodData>? = emptyList(),
    var dayIndex: Int? = 0,
    var dinnerData: List<FoodData>? = emptyList(),
    var lunchData: List<FoodData>? = emptyList(),
    var mealPlanId: Int? = 0,
    var snackData: List<FoodData>? = emptyList()
)
