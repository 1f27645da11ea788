package com.dallefen.mindfulnesslibrary.passio

/**
 * An energy amount, e.g. the calories of a food.
 */
data class UnitEnergy(val unit: Unit = KiloCalories, val value: Double = 0.0)
