/*
 * Pairs a list of plan items with a type code and a totalCar count, which is the only mutable
 * field.
 */
package com.dallefen.mindfulnesslibrary.network.entity

import com.dallefen.mindfulnesslibrary.passio.PassioMealPlanItem

data class MealPlanDemo(
    val data: List<PassioMealPlanItem>,
    val typeCode: String,
    var totalCar: Int
)
