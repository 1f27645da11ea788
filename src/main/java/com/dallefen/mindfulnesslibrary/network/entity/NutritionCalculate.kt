/*
 * Holds a mutable nutrition record whose fields are all nullable and default to null, so callers
 * may fill any subset, with ingredientReq nesting IngredientReq entries.
 */
package com.dallefen.mindfulnesslibrary.network.entity

/**
 * Being a data class, equals, hashCode, copy and toString cover all fourteen properties.
 */
data class NutritionCalculate(
    var carbs: Double? = null,
    var code: String? = null,
    var fat: Double? = null,
    var ingredientReq: List<IngredientReq>? = null,
    var kcal: Double? = null,
    var protein: Double? = null,
    var quantity: Double? = null,
    var servingName: String? = null,
    var source: String? = null,
    var type: String? = null,
    var unitName: String? = null,
    var weight: Double? = null,
    var foodId: String? = null,
    var refCode: String? = null,
)
