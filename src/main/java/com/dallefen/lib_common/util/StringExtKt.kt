/*
 * Parses locale-formatted number text into a Double with NumberFormat. A null receiver or
 * unparseable text gives 0.0, and @JvmOverloads gives Java callers an overload without the locale.
 */
@file:JvmName("StringExtKt")

package com.dallefen.lib_common.util

import java.text.NumberFormat
import java.util.Locale

@JvmOverloads
fun String?.toCvDouble(locale: Locale = Locale.getDefault()): Double {
    if (this == null) return 0.0
    try {
        val numberFormat : NumberFormat = NumberFormat.getInstance(locale)
        // parse reads the longest valid prefix, so "123,33" gives 123.33 in German but 12333 in
        // US. "12abc" gives 12.0, and "abc123" throws and is turned into 0.0.
        val number = numberFormat.parse(this)
        return number?.toDouble()?:0.0
    } catch (e: Exception) {
        e.printStackTrace()
        return 0.0
    }
}

/**
 * A console demo that prints the parse results for null, grouped, ungrouped and invalid inputs.
 */
fun main() {
    println(null.toCvDouble())
    println("123,33".toCvDouble(Locale.GERMANY))
    println("1,234.56".toCvDouble(Locale.US))
    println("1.234,56".toCvDouble(Locale.GERMANY))
    println("1234,56".toCvDouble(Locale.FRANCE))
    println("abc123".toCvDouble())
}
