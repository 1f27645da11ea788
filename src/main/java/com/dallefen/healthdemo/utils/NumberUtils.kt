/*
 * Turns numbers into display strings: seconds or minutes become duration text, calorie-style
 * doubles are rounded, and typed numeric input is trimmed to at most four integer digits and two
 * decimals. Some helpers hand off to the system-locale formatters in NumberUtilsKt. The extension
 * functions are members of this object, so callers must bring NumberUtils into scope to use them.
 */
package com.dallefen.healthdemo.utils

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

object NumberUtils {
    fun Double.formatCalroiesDouble(): String {
        // "#.##" keeps at most two decimals and drops trailing zeros, so 3.5 gives "3.5" and 2.0
        // gives "2".
        val df = DecimalFormat("#.##")  // 创建格式化对象
        return df.format(this)  // 将 Double 转换为字符串
    }

    fun Int.formatMin(): String {
        // Integer division truncates, so 119 seconds gives "1".
        val min = this / 60 // 计算分钟
        return "${min}"
    }

    /**
     * 传入秒 返回 时分秒
     */
    fun Int.formatHourMinSecond(): Array<Int> {
        // For example, 3725 seconds gives [1, 2, 5].
        val hour = this / 60 / 60 // 计算小时
        val min = (this / 60) % 60 // 计算分钟
        val second = (this) % 60 // 计算秒
        return arrayOf(hour, min, second)
    }

    fun Int.formatStrHourMinSecond(): String {
        val hour = this / 60 / 60 // 计算小时
        val min = (this / 60) % 60 // 计算分钟
        val secondP = (this) % 60 // 计算秒

        var res = ""
        // Zero parts are left out, so 3605 gives "1h 5s".
        if (hour > 0) {
            res = res.plus(hour).plus("h ")
        }
        if (min > 0) {
            res = res.plus(min).plus("m ")
        }
        if (secondP > 0) {
            res = res.plus(secondP).plus("s")
        }
        // Trimming removes the trailing space left when seconds are zero, so 3600 gives "1h"; an
        // input of 0 gives "0s".
        res = res.trim()
        return if (res.isEmpty()) "0s" else res
    }

    fun Int.formatStrHourMinSecond2(): String {
        val hour = this / 60 / 60 // 计算小时
        val min = (this / 60) % 60 // 计算分钟
        val secondP = (this) % 60 // 计算秒

        var res = ""
        // Hours and minutes are always written, even when zero, and seconds are dropped, so 3725
        // gives "1h2m".
        res = res.plus(hour).plus("h")
        res = res.plus(min).plus("m")
        res = res.trim()
        return if (res.isEmpty()) "0h0m" else res
    }

    /**
     * 把分钟数转换为"时:分"格式的字符串
     *
     * @param minutes 需要转换的分钟数
     * @return 形如"H:DD"的字符串，其中H表示小时，DD表示分钟
     */
    fun formatMinutesToTime(minutes: Int): String {
        val hours = minutes / 60
        val remainingMinutes = minutes % 60
        // For example, 125 gives "2:05".
        return String.format("%d:%02d", hours, remainingMinutes)
    }

    /**
     * Formats through roundDoubleToString, which applies system-locale grouping and NumberFormat's
     * default of up to three fraction digits; null gives "".
     */
    fun formatDoubleToOneDecimalPlaceWithCeiling(value: Double?): String {
        value?.let {
            return it.roundDoubleToString()
        }
        return ""
    }

    fun formatDoubleToOneDecimalPlaceWithCeiling2(value: Double?): String {
        if (value == null) return "0.0"
        // CEILING rounds toward positive infinity at one decimal, so 2.31 gives 2.4 and -2.31
        // gives -2.3. NaN and infinities skip BigDecimal, which cannot hold them. Null gives
        // "0.0".
        val formatted = if (value.isFinite()) BigDecimal.valueOf(value).setScale(1, RoundingMode.CEILING) else value
        return String.format("%.1f", formatted)
    }

    /**
     * roundToCeiling rounds to the nearest integer rather than up, so 2.3 gives "2"; null gives
     * "".
     */
    fun kcalRoundToCeiling(value: Double?): String {
        value?.let {
            return it.roundToCeiling()
        }
        return ""
    }

    fun kcalRoundToCeiling2(value: Double?): String {
        return if (value != null) {
            // rint rounds halves to even, so 2.5 gives "2" and 3.5 gives "4".
            Math.rint(value).toInt().toString()
        } else {
            "0"
        }
    }

    fun getValidatedNumber(text: String): String {
        val allowedChars = "0123456789"
        var decimalPointFound = false

        // 过滤非法字符
        val filtered = text.filterIndexed { index, char ->
            when {
                char in allowedChars -> true  // 允许数字
                char == '.' && !decimalPointFound -> {  // 第一个小数点
                    decimalPointFound = true
                    true
                }
                else -> false
            }
        }

        // 处理小数点逻辑
        return if (filtered.contains('.')) {
            val intPart = filtered.substringBefore('.')
            val decPart = filtered.substringAfter('.')

            // An integer part of exactly "9999" drops the decimals. Otherwise "12345.678" becomes
            // "1234.67", while "12." stays "12." so the user can keep typing.
            if(intPart == "9999") {
                intPart.take(4)
            } else {
                intPart.take(4) + "." + decPart.take(2)
            }
        } else {
            // For example, "123456" becomes "1234".
            filtered.take(4) // 无小数点时限制纯整数
        }
    }

    fun getValidatedIntNumber(text: String): String {
        val allowedChars = "0123456789"

        // Only digits survive, so "12.5a6" becomes "1256" and is then cut to four characters.
        val filtered = text.filter { char ->
            when {
                char in allowedChars -> true  // 允许数字
                else -> false
            }
        }

        // 处理小数点逻辑
        return if (filtered.contains('.')) {
            val intPart = filtered.substringBefore('.')
            val decPart = filtered.substringAfter('.')


            if(intPart == "9999") {
                intPart.take(4)
            } else {
                intPart.take(4) + "." + decPart.take(2)
            }
        } else {
            filtered.take(4) // 无小数点时限制纯整数
        }
    }

    /**
     * 检查Double小数点后是否全为0
     * @return true=如1.0/2.0 false=如1.1/2.11
     */
    fun hasDecimalZero(value: Double): Boolean {
        // 将Double转换为字符串，例如2.0 → "2.0"，190.5 → "190.5"
        val decimalPart = value.toString().substringAfter('.', "")

        // 1. 如果没有小数部分，直接返回false
        if (decimalPart.isEmpty()) return false

        // 2. 遍历所有字符，检查是否全为'0'
        for (char in decimalPart) {
            // Double.toString uses exponent form from 1e7 upward, so 1.0E10 yields "0E10" and
            // returns false.
            if (char != '0') return false
        }
        return true
    }


    fun formatIntOrOrigin(value: Double): String {
        // For example, 2.0 gives "2" and 2.5 gives "2.5", but 1.0E7 stays "1.0E7".
        return if (hasDecimalZero(value)) {
            value.toInt().toString()
        } else {
            value.toString()
        }
    }

}
