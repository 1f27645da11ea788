/*
 * The coefficient defaults to 1.0, and data class equality compares only this value.
 */
package com.dallefen.mindfulnesslibrary.passio

data class Converter(val coefficient: Double = 1.0)
