/*
 * Immutable record holding a food's id, name and type code.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class FoodDataInfo(
    val foodId: String,
    val foodName: String,
    val foodTypeCode: String
)
