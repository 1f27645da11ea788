/*
 * Pairs a food item with a unit bean, and neither may be null.
 */
package com.dallefen.mindfulnesslibrary.network.entity

import com.dallefen.mindfulnesslibrary.passio.PassioFoodItem

data class FoodSearchDetail(
    var unitBean: UnitBean,
    var foodItem: PassioFoodItem
)
