/*
 * Assessment row of nullable texts and ints; every field has a default, so NutritionAssessment()
 * builds an empty row.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class NutritionAssessment(
    var title: String? = "",
    var unit: String? = "",
    var current: String? = "",
    var threshold: String? = "",
    var thresholdValue: Int? = 0,
    var type: Int? = 0
)
