/*
 * Serializable model of a food search response: a wrapper whose list defaults to empty when
 * absent, holding food items with nutrients, identifiers, serving details and a score.
 */
package com.dallefen.mindfulnesslibrary.network.entity

import kotlinx.serialization.Serializable

@Serializable
data class AzumioSearchingFoodResult(
    val data: List<FoodItem> = emptyList()
) {
    /**
     * No property has a default, so kotlinx decoding throws if an item lacks any field.
     */
    @Serializable
    data class FoodItem(
        val carbs: Double,
        val code: String,
        val fat: Double,
        val foodId: String,
        val foodTypeCode: String,
        val group: String,
        val id: Int,
        val kcal: Double,
        val name: String,
        val protein: Double,
        val quantity: Double,
        val score: Double,
        val servingSize: String,
        val unitName: String,
        val weight: Double
    )
}
