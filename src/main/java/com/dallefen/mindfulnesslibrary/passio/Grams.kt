/*
 * A coefficient of 0.001 against Kilograms at 1.0 matches 1 g = 0.001 kg.
 */
package com.dallefen.mindfulnesslibrary.passio

object Grams : Unit(Converter(0.001), "g")
	{
		const val unitName = "gram"
	}
