/*
 * Pairs a food data info with a food item. Only the food item may be null.
 */
package com.dallefen.mindfulnesslibrary.network.entity

import com.dallefen.mindfulnesslibrary.passio.PassioFoodDataInfo
import com.dallefen.mindfulnesslibrary.passio.PassioFoodItem

data class DoubleSearchBean(
    val passioFoodItem: PassioFoodItem?,
    val passioFoodDataInfo: PassioFoodDataInfo,
)
