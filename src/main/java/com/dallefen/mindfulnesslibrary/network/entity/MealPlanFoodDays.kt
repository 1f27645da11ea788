/*
 * Wraps a nullable list of integers that defaults to a new, empty ArrayList.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class MealPlanFoodDays(
    var list: List<Int>? = ArrayList()
)
