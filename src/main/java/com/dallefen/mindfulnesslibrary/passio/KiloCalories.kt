/*
 * Kilocalories take a coefficient of 1.0, which KiloJoule's coefficient is measured against.
 */
package com.dallefen.mindfulnesslibrary.passio

object KiloCalories : Unit(Converter(1.0), "kcal")
