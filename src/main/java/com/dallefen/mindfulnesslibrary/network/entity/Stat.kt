/*
 * Holds one flat record of sleep statistics, with sleep_time and wake_time kept as strings and
 * every other measure as a non-null Int.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class Stat(
    val breathing_index: Int,
    val breathing_pattern: String,
    val deep_latency: Int,
    val deep_ratio: Int,
    val light_latency: Int,
    val light_ratio: Int,
    val longest_waso: Int,
    val rem_latency: Int,
    val rem_ratio: Int,
    val sleep_cycle: Int,
    val sleep_cycle_count: Int,
    val sleep_efficiency: Int,
    val sleep_latency: Int,
    val sleep_ratio: Int,
    val sleep_time: String,
    val stable_breath_ratio: Int,
    val time_in_bed: Int,
    val time_in_deep: Int,
    val time_in_light: Int,
    val time_in_rem: Int,
    val time_in_sleep: Int,
    val time_in_sleep_period: Int,
    val time_in_stable_breath: Int,
    val time_in_unstable_breath: Int,
    val time_in_wake: Int,
    val unstable_breath_count: Int,
    val unstable_breath_ratio: Int,
    val wake_ratio: Int,
    val wake_time: String,
    val wakeup_latency: Int,
    val waso_count: Int
)
