/*
 * A coefficient of 1e-6 against Kilograms at 1.0 matches 1 mg = 0.000001 kg.
 */
package com.dallefen.mindfulnesslibrary.passio

object Milligrams : Unit(Converter(1e-6), "mg")
