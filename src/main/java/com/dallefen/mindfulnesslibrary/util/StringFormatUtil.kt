/*
 * Rounds numeric text containing '.' or ',' to one decimal place, using HALF_UP. It normalises the
 * text to dot-decimal form, parses it as a Double and formats it with the locale's symbols; any
 * text it cannot handle is returned as the untrimmed receiver.
 */
package com.dallefen.mindfulnesslibrary.util

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * 如果是有效数值且包含小数部分，则保留1位小数；整数不添加小数（"3" 仍为 "3"）。
 * 兼容 . 和 , 作为小数点。
 */
fun String.keepOneDecimalIfHasFraction(locale: Locale = Locale.getDefault()): String {
    val trimmed = this.trim()
    if (trimmed.isEmpty()) return this

    val symbols = DecimalFormatSymbols.getInstance(locale)
    val fractionChar = symbols.decimalSeparator  // 如 '.' 或 ','
    val thousandsChar = symbols.groupingSeparator

    // 判断是否包含小数部分
    val hasFraction = trimmed.indexOf(fractionChar) >= 0 ||
            trimmed.indexOf('.') >= 0 ||
            trimmed.indexOf(',') >= 0

    if (!hasFraction) return this

    // 规范化：去掉千分位，将 locale 小数点统一转为 '.'，兼容 "," 作为小数点（如 "3,5"）
    val normalized = trimmed
        .let { s ->
            if (s.indexOf(fractionChar) >= 0 || (thousandsChar != '.' && thousandsChar != ',')) {
                // Grouping separators are removed only when the locale's decimal separator is
                // present or the grouping character is neither '.' nor ','. For example, US
                // "1,234.56" becomes "1234.56".
                s.replace(thousandsChar.toString(), "")
            } else s
        }
        .replace(" ", "")
        .let { s ->
            if (fractionChar != '.') s.replace(fractionChar, '.') else s
        }
        .let { s ->
            if (fractionChar == '.') {
                val commaCount = s.count { it == ',' }
                val dotCount = s.count { it == '.' }
                // A lone comma with no dot is read as a decimal point, so US "3,5" becomes "3.5".
                if (commaCount == 1 && dotCount == 0) s.replace(',', '.') else s
            } else s
        }

    val fractionIndex = normalized.indexOf('.').takeIf { it >= 0 } ?: return this
    // A trailing separator, as in "3.", leaves the input unchanged.
    if (fractionIndex >= normalized.lastIndex) return this

    val fractionPart = normalized.substring(fractionIndex + 1)
    if (!fractionPart.any { Character.isDigit(it) }) return this

    val number = normalized.toDoubleOrNull() ?: return this
    val decimalFormat = DecimalFormat("#0.0", symbols).apply {
        roundingMode = RoundingMode.HALF_UP
    }
    // The output uses the locale's separator, so German "3,5" stays "3,5" and "3.0" stays "3.0".
    return decimalFormat.format(number)
}
