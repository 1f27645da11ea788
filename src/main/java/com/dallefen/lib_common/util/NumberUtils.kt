/*
 * Turns numbers into display strings and cleans typed numeric input. The thousand-separator
 * formatters use NumberFormat with the system locale or a given one, and the toThousands
 * extensions pass straight to them. The Int time extensions treat the receiver as seconds and
 * split it into hours, minutes and seconds with integer division and remainder. The validators
 * filter characters, then cap the integer part at four digits and the fraction at two. The object
 * keeps no state, and each call builds its own formatter.
 */
package com.dallefen.lib_common.util

import android.content.res.Resources
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.ceil

object NumberUtils {
    /**
     * Reads the device-wide configuration from Resources.getSystem(), not the app's own resources,
     * and takes its first locale. If that entry is null, it falls back to the JVM default.
     */
    fun getSystemLocale(): Locale {
        return Resources.getSystem().configuration.locales.get(0) ?: Locale.getDefault()
    }

    /**
     * Format a number with thousand separator based on the system default locale
     */
    fun formatNumberWithThousandSeparator(number: Double): String {
        // A new formatter is made on every call, so nothing is shared between calls. For example,
        // 1234567.891 gives "1,234,567.891" in a US locale and "1.234.567,891" in a German one.
        val formatter = NumberFormat.getNumberInstance(getSystemLocale())
        return formatter.format(number)
    }

    /**
     * Format a number with thousand separator based on the system default locale
     */
    fun formatNumberWithThousandSeparator(number: Int): String {
        val formatter = NumberFormat.getNumberInstance(getSystemLocale())
        return formatter.format(number)
    }

    /**
     * Format a number with thousand separator based on a specified locale
     */
    fun formatNumberWithThousandSeparator(number: Double, locale: Locale): String {
        // The caller's locale replaces the system locale, so results can differ from the other two
        // overloads on the same device.
        val formatter = NumberFormat.getNumberInstance(locale)
        return formatter.format(number)
    }

    fun Int.toThousands(): String {
        return formatNumberWithThousandSeparator(this)
    }

    /**
     * A null receiver returns an empty string straight from the elvis operator, without formatting
     * anything.
     */
    fun Int?.toThousands(): String {
        return formatNumberWithThousandSeparator(this ?: return "")
    }

    fun Double.toThousands(): String {
        return formatNumberWithThousandSeparator(number = this)
    }

    fun Double?.toThousands(): String {
        return formatNumberWithThousandSeparator(this ?: return "")
    }

    fun Double.formatCalroiesDouble(): String {
        // The pattern keeps at most two decimals and drops trailing zeros, so 3.10 gives "3.1" and
        // 5.0 gives "5". The decimal mark comes from the default locale.
        val decimalFormat = DecimalFormat("#.##")
        return decimalFormat.format(this)
    }

    //返回分钟
    fun Int.formatMin(): String? {
        // Integer division truncates, so 119 seconds gives "1".
        return (this / 60).toString()
    }

    //时，分，秒
    fun Int.formatHourMinSecond(): Array<Int> {
        // The receiver is in seconds. For example, 3725 gives min1 = 62, hour1 = 1, seconds 5 and
        // minutes 2, so the result is [1, 2, 5].
        val min1 = this / 60
        val hour1 = min1 / 60

        val second1 = this % 60
        val min11 = min1 % 60

        return arrayOf(hour1, min11, second1)
    }

    fun Int.formatStrHourMinSecond(): String {
        val min1 = this / 60
        val hour1 = min1 / 60

        val min2 = min1 % 60
        val second2 = this % 60

        val sb = StringBuilder()
        // Each zero part is left out, so 3605 gives "1h 5s". The trim removes the trailing space
        // when the seconds are zero, so 3600 gives "1h", and 0 falls through to "0s".
        if (hour1 > 0) {
            sb.append("${hour1}h ")
        }
        if (min2 > 0) {
            sb.append("${min2}m ")
        }
        if (second2 > 0) {
            sb.append("${second2}s")
        }

        val str = sb.trim().toString()
        return str.ifEmpty { "0s" }
    }

    fun Int.formatStrHourMin(): String {
        val min1 = this / 60
        val hour1 = min1 / 60

        val min2 = min1 % 60
        val second2 = this % 60

        val sb = StringBuilder()
        // Both parts are always written and the seconds are dropped, so 3725 gives "1h 2m" and 59
        // gives "0h 0m".
        sb.append("${hour1}h ")
        sb.append("${min2}m ")

        val str = sb.trim().toString()
        return str.ifEmpty { "0s" }
    }

    fun Int.formatStrHourMins(): String {
        val min1 = this / 60
        val hour1 = min1 / 60

        val min2 = min1 % 60
        val second2 = this % 60

        val sb = StringBuilder()
        // Same as formatStrHourMin but with a "min" unit, so 59 gives "0h 0min".
        sb.append("${hour1}h ")
        sb.append("${min2}min ")

        val str = sb.trim().toString()
        return str.ifEmpty { "0h 0min" }
    }

    /**
     * 3725 seconds gives [1, 2], and the leftover seconds are discarded.
     */
    fun Int.formatHourMin(): Array<Int> {
        val min1 = this / 60
        val hour1 = min1 / 60

        val min11 = min1 % 60

        return arrayOf(hour1, min11)
    }

    /**
     * The input is already in minutes, not seconds. Minutes are zero-padded to two digits, so 125
     * gives "2:05".
     */
    fun formatMinutesToTime(minutes: Int): String? {
        val hours = minutes / 60
        val remainingMinutes = minutes % 60
        return String.format("%d:%02d", hours, remainingMinutes)
    }



    /**
     * A null value gives "0.0".
     */
    fun formatDoubleToOneDecimalPlaceWithCeiling(value: Double?): String {
        if (value == null) {
            return "0.0"
        }

        // Round up at one decimal from the shortest decimal form of the value
        val roundedValue = if (value.isFinite()) BigDecimal.valueOf(value).setScale(1, RoundingMode.CEILING) else value

        // Convert the double to a string with one decimal place
        return String.format("%.1f", roundedValue)
    }

    fun kcalRoundToCeiling(value: Double?): String {
        // kotlin.math.round goes to the nearest integer and sends ties to the even one, so 2.5
        // gives "2", 3.5 gives "4" and 2.6 gives "3". A null value gives "0".
        return value?.let { kotlin.math.round(it).toInt().toString() }?: "0"
    }

    fun getValidatedNumber(text: String): String {
        val validChars = "0123456789"

        val sb = StringBuilder()

        // Digits are kept, and a dot is kept only at the first dot's index in the original text.
        // For example, "12a34.5.67" becomes "1234.567" and then "1234.56".
        text.forEachIndexed { index, char ->
            if (char in validChars || (char == '.' && text.indexOf('.') == index)) {
                sb.append(char)
            }
        }
        val s = sb.toString()
        if (s.contains('.')) {
            val tt = s.substringBefore('.')
            val tt2 = s.substringAfter('.')
            // An integer part of exactly "9999" drops the fraction, so "9999.5" gives "9999".
            // Longer integer parts are cut to four digits, such as "123456" to "1234".
            if (tt == "9999") {
                return tt.take(4)
            }
            return "${tt.take(4)}.${tt2.take(2)}"
        }
        return s.take(4)
    }

    fun getValidatedIntNumber(text: String): String {
        val validChars = "0123456789"

        val sb = StringBuilder()

        // Only digits survive, so "1,234.5" becomes "12345" and then "1234" through the four-digit
        // cap.
        text.forEachIndexed { index, char ->
            if (char in validChars) {
                sb.append(char)
            }
        }
        val s = sb.toString()
        if (s.contains('.')) {
            val tt = s.substringBefore('.')
            val tt2 = s.substringAfter('.')
            if (tt == "9999") {
                return tt.take(4)
            }
            return "${tt.take(4)}.${tt2.take(2)}"
        }
        return s.take(4)
    }

    fun hasDecimalZero(value: Double): Boolean {
        // Uses the text of Double.toString. 3.0 gives "0", so the result is true, while 3.5 gives
        // false. NaN has no dot and gives false, and 1.0E10 yields "0E10", which also gives false.
        val doubleStr = value.toString().substringAfter('.', "")
        return if (doubleStr.isNotEmpty()) {
            doubleStr.all { it == '0' }
        } else {
            false
        }
    }

    fun formatIntOrOrigin(value: Double): String {
        // 3.0 gives "3" and 2.5 stays "2.5".
        return if (hasDecimalZero(value)) {
            value.toInt().toString()
        } else {
            value.toString()
        }
    }
}
