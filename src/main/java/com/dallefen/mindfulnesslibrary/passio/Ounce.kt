package com.dallefen.mindfulnesslibrary.passio

/**
 * This is the only non-metric mass unit here; 0.035274 is not a power of ten.
 */
object Ounce : Unit(Converter(0.035274), "oz")
