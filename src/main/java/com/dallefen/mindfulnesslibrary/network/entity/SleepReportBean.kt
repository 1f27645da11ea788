/*
 * Holds one sleep report as nullable fields and turns each field into display text. Every getter
 * reads only the immutable constructor values, so they can be called in any order. A null field
 * yields dashes such as "--%" or "--m" instead of throwing. Ratio fields are fractions that
 * toPercent or times(100) scale to percentages, and duration fields are formatted by NumberUtils
 * extension functions.
 */
package com.dallefen.mindfulnesslibrary.network.entity

import com.dallefen.cvdesign.Stag
import com.dallefen.healthdemo.utils.NumberUtils
import com.dallefen.lib_common.util.TimeUtils
import java.math.BigDecimal
import kotlin.math.roundToInt

data class SleepReportBean(
    val startTime: String? = null, //睡眠开始时间
    val endTime: String? = null, //睡眠结束时间
    val sleepLatency: Int? = null, //卧床开始睡眠时间
    val deepRatio: Double? = null, //深睡比例
    val remRatio: Double? = null, //快速眼动比例
    val wakeRatio: Double? = null, //失眠时长比例
    val timeInWake: Int? = null, //睡眠中清醒的时间长度
    val sleepTime: String? = null, //睡眠日期
    val timeSleepPeriod: Int? = null, //夜间睡眠时间段
    val timeInSleep: Int? = null, //睡眠总时长(不含清醒时间)
    val lightRatio: Double? = null, //浅睡比例
    val stableBreathRatio: Double? = null, //稳定呼吸比例
    val timeInBed: Int? = null, // 卧床时间
    val timeInDeep: Int? = null, //睡眠深睡时间长度
    val timeInLight: Int? = null, //睡眠浅睡时间长度
    val timeInREM: Int? = null, //睡眠快速眼动时间长度
    val breathingPattern: String? = null, //呼吸模式
    val sleepStages: List<Stag> = emptyList(), // 分期数据
) {

    /**
     * A null startTime or endTime is swapped for a fixed timestamp literal before formatting, so
     * these four getters always return formatted text and never dashes.
     */
    fun getSleepStart(): String {
        return TimeUtils.formatSleepTime(startTime ?: "1999-01-01T15:12:43")
    }
    fun getSleepEnd(): String {
        return TimeUtils.formatSleepTime(endTime ?: "1999-01-01T15:12:43")
    }
    fun getSleepStagStart(): String {
        return TimeUtils.convertTimeStagFormat(startTime ?: "1999-01-01T15:12:43")
    }
    fun getSleepStagEnd(): String {
        return TimeUtils.convertTimeStagFormat(endTime ?: "1999-01-01T15:12:43")
    }

    /**
     * Integer division truncates: 125 gives "2 mins" and 59 gives "0 mins".
     */
    fun getASleepLatency(): String {
        return "${sleepLatency?.div(60)?.toString() ?: "--"} mins"
    }
    /**
     * This keeps the decimal digits, so 0.253 shows as "25.3%". getDeepSleepRatio rounds to a whole
     * number instead.
     */
    fun getDeepSleep(): String {
        return "${deepRatio?.toPercent()?.toPlainString() ?: "--"}%"
    }

    fun getRemSleep(): String {
        return "${remRatio?.toPercent()?.toPlainString() ?: "--"}%"
    }

    /**
     * Uses elements 0 and 1 of the formatted array as hours and minutes and drops either one when
     * it is zero: [7, 0, …] gives "7h", and both zero gives "0s".
     */
    fun getTimedSleep(): String {
        val time = timeInBed?.let { with(NumberUtils) { it.formatHourMinSecond() } }
        var s = time?.let {
            var hour = ""
            if (time[0] > 0) {
                hour = "${time[0]}h"
            }
            var minute = ""
            if (time[1] >0) {
                minute = "${time[1]}m"
            }
            (hour + minute).trim().ifEmpty { "0s" }
        }
        return s ?: "--h--m"
    }

    /**
     * Same as getTimedSleep but on timeInSleep, with a space after the hours, as in "7h 30m"; trim
     * removes that space when minutes are zero, so "7h " becomes "7h".
     */
    fun getSummaryTimedSleep(): String {
        val time = timeInSleep?.let { with(NumberUtils) { it.formatHourMinSecond() } }
        var s = time?.let {
            var hour = ""
            if (time[0] > 0) {
                hour = "${time[0]}h "
            }
            var minute = ""
            if (time[1] >0) {
                minute = "${time[1]}m"
            }
            (hour + minute).trim().ifEmpty { "0s" }
        }
        return s ?: "--h --m"
    }

    /**
     * toInt truncates the percentage, so 0.257 shows as "25%".
     */
    fun getAwakeRatio(): String {
        return "${wakeRatio?.toPercent()?.toInt()?.toString() ?: "--"}%"
    }

    fun getAwakeSleepTime(): String {
        return timeInWake?.let { with(NumberUtils) { it.formatStrHourMinSecond2() } } ?: "--m"
    }

    fun getRemRatio_2(): String {
        return "${remRatio?.toPercent()?.toInt()?.toString() ?: "--"}%"
    }

    fun getRemSleepTime(): String {
        return timeInREM?.let { with(NumberUtils) { it.formatStrHourMinSecond2() } } ?: "--m"
    }

    fun getLightSleepRatio(): String {
        return "${lightRatio?.toPercent()?.toInt()?.toString() ?: "--"}%"
    }

    fun getLightSleepSleepTime(): String {
        return timeInLight?.let { with(NumberUtils) { it.formatStrHourMinSecond2() } } ?: "--m"
    }

    /**
     * Rounds to the nearest whole number instead of truncating: 0.257 becomes 25.7 and then "26%".
     */
    fun getDeepSleepRatio(): String {
        return "${deepRatio?.times(100)?.roundToInt()?.toString() ?: "--"}%"
    }

    fun getDeepSleepSleepTime(): String {
        return timeInDeep?.let { with(NumberUtils) { it.formatStrHourMinSecond2() } } ?: "--m"
    }

    fun getBreathRatio(): String {
        return "${stableBreathRatio?.toPercent()?.toInt()?.toString() ?: "--"}%"
    }

    /**
     * Building the BigDecimal from the Double's string keeps its short decimal form, so 0.253
     * becomes exactly 25.3 rather than a long binary expansion.
     */
    private fun Double.toPercent(): BigDecimal {
        return BigDecimal(toString()).movePointRight(2)
    }
}
