package com.dallefen.mindfulnesslibrary.passio

/**
 * An origin for the food items, with optional license copy for attribution.
 */
data class PassioFoodOrigin(
    val id: String = "",
    val source: String = "",
    val licenseCopy: String? = null

)
