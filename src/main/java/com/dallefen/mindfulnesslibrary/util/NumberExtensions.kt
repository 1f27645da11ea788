/*
 * Formats a finite Double with no decimals when it is whole and otherwise with one decimal rounded
 * half-up, using the locale's symbols; NaN and infinities fall back to toString.
 */
package com.dallefen.mindfulnesslibrary.util

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

fun Double.keepOneDecimalIfHasFraction(locale: Locale = Locale.getDefault()): String {
    if (isNaN() || isInfinite()) return toString()

    val symbols = DecimalFormatSymbols.getInstance(locale)

    return if (this % 1.0 == 0.0) {
        DecimalFormat("#0", symbols).format(this) // int string
    } else {
        val fmt = DecimalFormat("#0.0", symbols)
        fmt.roundingMode = RoundingMode.HALF_UP
        fmt.format(this)
    }
}
