package com.dallefen.mindfulnesslibrary.passio

/**
 * A serving unit with its name and weight.
 *
 * @constructor Create empty Passio serving unit
 */
data class PassioServingUnit(
    val unitName: String = "",
    val weight: UnitMass = UnitMass(),
)
