/*
 * Formats numbers with the device's system-locale grouping separators. The roundDoubleToString
 * overloads and roundToCeiling all pass through formatNumberWithThousandSeparator, which looks up
 * getSystemLocale on every call. The JvmName annotation fixes the Java class name as
 * NumberUtilsKt.
 */
@file:JvmName("NumberUtilsKt")

package com.dallefen.healthdemo.utils

import android.content.res.Resources
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.roundToInt

fun Double.roundDoubleToString(): String {
    return formatNumberWithThousandSeparator(this)
}

fun Double.roundDoubleToString2(): String {
    return formatNumberWithThousandSeparator(this)
}

fun Int.roundDoubleToString(): String {
    return formatNumberWithThousandSeparator(this)
}

fun Float?.roundDoubleToString(): String {
    // A null Float gives "0".
    return if (this != null) formatNumberWithThousandSeparator(this) else "0"
}

fun Double.roundToCeiling(): String {
    // roundToInt rounds ties upward and throws on NaN; 12345.6 gives "12,346" in an English
    // locale.
    val strValue = this.roundToInt().roundDoubleToString() // 四舍五入并转换为整数
    return String.format("%s", strValue) // 格式化为字符串
}

fun getSystemLocale(): Locale {
    // Reads the system configuration, not the app's own locale, and falls back to the JVM default
    // when the first entry is null.
    return Resources.getSystem().configuration.locales[0] ?: Locale.getDefault()
}

fun formatNumberWithThousandSeparator(number: Double): String {
    val locale: Locale = getSystemLocale()
    // A new formatter is built on each call; by default it shows up to three fraction digits.
    val numberFormat = NumberFormat.getNumberInstance(locale)
    return numberFormat.format(number)
}

fun formatNumberWithThousandSeparator(number: Float): String {
    val locale: Locale = getSystemLocale()
    val numberFormat = NumberFormat.getNumberInstance(locale)
    return numberFormat.format(number)
}

fun formatNumberWithThousandSeparator(number: Int): String {
    val locale: Locale = getSystemLocale()
    val numberFormat = NumberFormat.getNumberInstance(locale)
    return numberFormat.format(number)
}
