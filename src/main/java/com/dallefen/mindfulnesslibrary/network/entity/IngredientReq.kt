/*
 * Holds an ingredient's id, name, quantity and serving name, each null until set.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class IngredientReq(
    var id: String? = null,
    var ingredientName: String? = null,
    var ingredientQuantity: Double? = null,
    var ingredientServingName: String? = null
)
