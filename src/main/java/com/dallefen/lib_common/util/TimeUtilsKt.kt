/*
 * A console demo that prints TimeUtils.calculateTimeDifferenceInSeconds for one timestamp and for
 * a pair of timestamps.
 */
@file:JvmName("TimeUtilsKt")

package com.dallefen.lib_common.util

fun main() {
    // 示例用法
    println("Time difference in seconds: ${TimeUtils.calculateTimeDifferenceInSeconds("2024-11-26T16:00:00")}")
    println("Time difference in seconds: ${TimeUtils.calculateTimeDifferenceInSeconds("2024-11-25T16:00:00", "2024-11-26T16:00:00")}")
}
