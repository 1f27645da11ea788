package com.dallefen.mindfulnesslibrary.passio

/**
 * This is the only non-metric mass unit here: 1 oz = 28.349523125 g = 0.028349523125 kg, against
 * Kilograms at 1.0 (0.035274 is ounces per gram, the inverse direction).
 */
object Ounce : Unit(Converter(0.028349523125), "oz")
