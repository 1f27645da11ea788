/*
 * A coefficient of 0.001 against Liters at 1.0 matches 1 ml = 0.001 l.
 */
package com.dallefen.mindfulnesslibrary.passio

object Milliliters : Unit(Converter(0.001), "ml")
