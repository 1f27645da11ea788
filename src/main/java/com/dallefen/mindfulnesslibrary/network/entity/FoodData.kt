/*
 * Carries a food item's nutrition, portion and logged flag, and implements java.io.Serializable so
 * instances can go through Java serialization.
 */
package com.dallefen.mindfulnesslibrary.network.entity

import java.io.Serializable

/**
 * name takes the foodName argument only at construction, so later changes to either property never
 * update the other.
 */
data class FoodData(
    var carbs: Double? = 0.0,
    var code: String? = "",
    var fat: Double? = 0.0,
    var foodId: String? = "",
    var foodName: String? = "",
    var name: String? = foodName,
    var foodTypeCode: String? = "",
    var kcal: Double? = 0.0,
    var logged: Boolean? = false,
    var mealPlanFoodId: Int? = 0,
    var protein: Double? = 0.0,
    var quantity: Double? = 0.0,
    var type: String? = "",
    var unitName: String? = "",
    var weight: Double? = 0.0
) : Serializable
