/*
 * Nullable portion data: a name, a numeric quantity, a weight and an untyped suggested quantity.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class Portion(
    val name: String?,
    val quantity: Double?,
    val weight: Weight?,
    val suggestedQuantity: Any?
)
