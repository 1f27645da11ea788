package com.dallefen.mindfulnesslibrary.network.entity

import com.dallefen.mindfulnesslibrary.passio.PassioFoodItem

/**
 * @property foodItem
 * food item
 */
data class DailyIntakeDetail(
    var unitBean: UnitBean? = null,
    var foodItem: PassioFoodItem? = null,
    var food: Food? = null,
    var showFood: Boolean = false
)
