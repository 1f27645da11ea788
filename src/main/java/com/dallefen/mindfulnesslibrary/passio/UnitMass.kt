package com.dallefen.mindfulnesslibrary.passio

/**
 * An amount in a unit. Grams and Milliliters share one coefficient, so a volume reads as the same
 * number of grams (1 ml = 1 g).
 */
data class UnitMass(val unit: Unit = Grams, val value: Double = 0.0) {

    /** The value expressed in the given unit, e.g. 1 kg in Grams is 1000. */
    fun valueIn(target: Unit): Double = value * unit.converter.coefficient / target.converter.coefficient

    fun gramsValue(): Double = valueIn(Grams)

    /** The sum stays in this amount's unit, e.g. 40 g + 0.06 kg = 100 g. */
    operator fun plus(other: UnitMass): UnitMass = UnitMass(unit, value + other.valueIn(unit))

    operator fun times(factor: Double): UnitMass = UnitMass(unit, value * factor)

    /** Ratio of two amounts, e.g. 30 g / 100 g = 0.3. */
    operator fun div(other: UnitMass): Double = gramsValue() / other.gramsValue()
}
