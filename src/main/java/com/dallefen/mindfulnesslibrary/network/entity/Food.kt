/*
 * Holds one food entry's nutrition values, identifiers and portion size as mutable, nullable
 * properties.
 */
package com.dallefen.mindfulnesslibrary.network.entity

/**
 * Every parameter has a default, so Food() gives an instance of zeros and empty strings; equals
 * and copy cover all fifteen properties.
 */
data class Food (
    var id: Int? = 0,
    var carbs: Double? = 0.0,
    var fat: Double? = 0.0,
    var foodId: String? = "",
    var code: String? = "",
    var kcal: Double? = 0.0,
    var name: String? = "",
    var protein: Double? = 0.0,
    var quantity: Double? = 0.0,
    var scanType: String? = "",
    var scannedId: String? = "",
    var type: String? = "",
    var unitName: String? = "",
    var weightValue: Double? = 0.0,
    var refCode: String? = ""
)
