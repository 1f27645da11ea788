/*
 * A coefficient of 0.239006 against KiloCalories at 1.0 counts 1 kJ as 0.239006 kcal.
 */
package com.dallefen.mindfulnesslibrary.passio

object KiloJoule : Unit(Converter(0.239006), "kj")
