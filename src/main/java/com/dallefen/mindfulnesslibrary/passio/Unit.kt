package com.dallefen.mindfulnesslibrary.passio

/**
 * A unit of measure: converter.coefficient is how many base units (kg, l or kcal) one of this unit
 * holds, and symbol is its short label.
 */
abstract class Unit(val converter: Converter, val symbol: String)
