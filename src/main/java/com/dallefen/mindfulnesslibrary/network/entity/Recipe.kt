/*
 * Holds one food item's nutrition, amount and unit values as mutable, nullable fields.
 */
package com.dallefen.mindfulnesslibrary.network.entity

/**
 * Every parameter has a default, so Recipe() can be built with no arguments.
 */
data class Recipe(
    var carbs: Double? = 0.00,
    var code: String? = "",
    var dayIndex: Int? = 0,
    var fat: Double? = 0.00,
    var foodId: String? = "",
    var foodName: String? = "",
    var foodTypeCode: String? = "",
    var kcal: Int? = 0,
    var protein: Double? = 0.00,
    var quantity: Double? = 0.00,
    var unitName: String? = "",
    var weight: Double? = 0.00,
    var type: String? = "",
)
