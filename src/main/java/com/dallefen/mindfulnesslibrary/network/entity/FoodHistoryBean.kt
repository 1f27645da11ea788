/*
 * Holds one food history record, with its nutrient values, identifiers and serving details.
 */
package com.dallefen.mindfulnesslibrary.network.entity

/**
 * Every property has a default, so an instance can be built with no arguments, and only quantity,
 * weight and refCode accept null.
 */
data class FoodHistoryBean(
    var carbs: Double = 0.0,
    var code: String = "",
    var fat: Double = 0.0,
    var foodId: String = "",
    var foodTypeCode: String = "",
    var group: String = "",
    var kcal: Double = 0.0,
    var name: String = "",
    var protein: Double = 0.0,
    var quantity: Double? = 0.0,
    var scannerType: String = "",
    var score: Int = 0,
    var servingSize: String = "",
    var weightValue: String = "",
    var source: String = "",
    var type: String = "",
    var weight: Double? = 0.0,
    var refCode: String? = ""
)
