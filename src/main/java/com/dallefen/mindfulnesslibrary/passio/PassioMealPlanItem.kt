package com.dallefen.mindfulnesslibrary.passio

/**
 * Each entry places one meal at one meal time of a plan day.
 */
data class PassioMealPlanItem(
    val dayNumber: Int, // Integer representing the day number in the plan
    val dayTitle: String, // Title for the day
    val mealTime: PassioMealTime, // Meal time of the day
    val meal: PassioFoodDataInfo // The meal information
)
