/*
 * A coefficient of 1.0 makes kilograms the reference for the other mass coefficients.
 */
package com.dallefen.mindfulnesslibrary.passio

object Kilograms : Unit(Converter(1.0), "kg")
