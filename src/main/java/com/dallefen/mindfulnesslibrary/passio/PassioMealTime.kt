package com.dallefen.mindfulnesslibrary.passio

/**
 * The meal of the day a meal-plan entry belongs to.
 */
enum class PassioMealTime {
    BREAKFAST,
    LUNCH,
    DINNER,
    SNACK
}
