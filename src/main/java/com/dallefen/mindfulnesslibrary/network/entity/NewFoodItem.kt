/*
 * Groups one PassioFoodItem with its list of PassioIngredient entries, and both are required.
 */
package com.dallefen.mindfulnesslibrary.network.entity

import com.dallefen.mindfulnesslibrary.passio.PassioFoodItem
import com.dallefen.mindfulnesslibrary.passio.PassioIngredient

data class NewFoodItem(
    val passioFoodItem: PassioFoodItem,
    val ingredient: List<PassioIngredient>
)
