/*
 * Pairs food search results with alternate names, which default to an empty list.
 */
package com.dallefen.mindfulnesslibrary.network.entity

import com.dallefen.mindfulnesslibrary.passio.PassioFoodDataInfo

data class FoodSearchDataInfoResult(
    val result: List<PassioFoodDataInfo>,
    val alternateNames: List<String> = emptyList()
)
