/*
 * A coefficient of 1e-4 against Kilograms at 1.0 matches 1 dg = 0.0001 kg.
 */
package com.dallefen.mindfulnesslibrary.passio

object Decigrams : Unit(Converter(1e-4), "dg")
