/*
 * Pairs a scan type string with a PassioFoodItem that may be null.
 */
package com.dallefen.mindfulnesslibrary.network.entity

import com.dallefen.mindfulnesslibrary.passio.PassioFoodItem

data class SearchingFoodBean(
    val scanType:String,
    val passioFoodItem: PassioFoodItem?
)
