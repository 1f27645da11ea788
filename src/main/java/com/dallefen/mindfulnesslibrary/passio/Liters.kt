/*
 * A coefficient of 1.0 makes liters the reference for Milliliters' coefficient.
 */
package com.dallefen.mindfulnesslibrary.passio

object Liters : Unit(Converter(1.0), "l")
