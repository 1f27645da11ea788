package com.dallefen.mindfulnesslibrary.passio

/**
 * A serving size given as a quantity of a named unit.
 *
 * @constructor Create empty Passio serving size
 */
data class PassioServingSize(
    val quantity: Double = 0.0,
    val unitName: String = "",
)
