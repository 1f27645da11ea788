/*
 * A coefficient of 1e-9 against Kilograms at 1.0 matches 1 ug = 0.000000001 kg.
 */
package com.dallefen.mindfulnesslibrary.passio

object Micrograms : Unit(Converter(1e-9), "ug")
