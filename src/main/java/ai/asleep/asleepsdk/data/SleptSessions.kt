/*
 * Holds one sleep session as Gson reads it from JSON. Each property is bound to its snake_case key
 * by @SerializedName, so renaming a Kotlin property leaves the JSON key alone, while editing an
 * annotation string changes which key is read or written. Nothing is parsed or checked here: the
 * times and the breathing pattern stay raw strings, and every number is kept exactly as
 * deserialized.
 */
package ai.asleep.asleepsdk.data

import com.google.gson.annotations.SerializedName

/**
 * As a data class, its equals, hashCode, toString and copy cover all 41 constructor properties.
 * Only id, the four time strings before sleepEfficiency, sleepEfficiency itself, the four timeIn
 * totals from wake to bed, and the wake and sleep ratios are declared non-null. Gson fills fields
 * by reflection without running the Kotlin constructor's null checks, so a missing key still
 * leaves those properties null or zero at runtime.
 */
data class SleptSessions(
    @SerializedName("id")
    val id: String,
    @SerializedName("created_timezone")
    val createdTimezone: String,
    @SerializedName("start_time")
    val startTime: String,
    @SerializedName("end_time")
    val endTime: String,
    @SerializedName("completed_time")
    val completedTime: String,
    @SerializedName("sleep_efficiency")
    val sleepEfficiency: Float,
    @SerializedName("sleep_latency")
    val sleepLatency: Int?,
    @SerializedName("sleep_time")
    val sleepTime: String?,
    @SerializedName("wakeup_latency")
    val wakeupLatency: Int?,
    @SerializedName("wake_time")
    val wakeTime: String?,
    @SerializedName("light_latency")
    val lightLatency: Int?,
    @SerializedName("deep_latency")
    val deepLatency: Int?,
    @SerializedName("rem_latency")
    val remLatency: Int?,
    @SerializedName("time_in_wake")
    val timeInWake: Int,
    @SerializedName("time_in_sleep_period")
    val timeInSleepPeriod: Int,
    @SerializedName("time_in_sleep")
    val timeInSleep: Int,
    @SerializedName("time_in_bed")
    val timeInBed: Int,
    @SerializedName("time_in_rem")
    val timeInRem: Int?,
    @SerializedName("time_in_light")
    val timeInLight: Int?,
    @SerializedName("time_in_deep")
    val timeInDeep: Int?,
    @SerializedName("time_in_stable_breath")
    val timeInStableBreath: Int?,
    @SerializedName("time_in_unstable_breath")
    val timeInUnstableBreath: Int?,
    @SerializedName("wake_ratio")
    val wakeRatio: Float,
    @SerializedName("sleep_ratio")
    val sleepRatio: Float,
    @SerializedName("rem_ratio")
    val remRatio: Float?,
    @SerializedName("light_ratio")
    val lightRatio: Float?,
    @SerializedName("deep_ratio")
    val deepRatio: Float?,
    @SerializedName("stable_breath_ratio")
    val stableBreathRatio: Float?,
    @SerializedName("unstable_breath_ratio")
    val unstableBreathRatio: Float?,
    @SerializedName("unstable_breath_count")
    val unstableBreathCount: Int?,
    @SerializedName("breathing_pattern")
    val breathingPattern: String?,
    @SerializedName("sleep_cycle")
    val sleepCycle: Int?,
    @SerializedName("sleep_cycle_count")
    val sleepCycleCount: Int?,
    @SerializedName("waso_count")
    val wasoCount: Int?,
    @SerializedName("longest_waso")
    val longestWaso: Int?,
    @SerializedName("time_in_snoring")
    val timeInSnoring: Int?,
    @SerializedName("time_in_no_snoring")
    val timeInNoSnoring: Int?,
    @SerializedName("snoring_ratio")
    val snoringRatio: Float?,
    @SerializedName("no_snoring_ratio")
    val noSnoringRatio: Float?,
    @SerializedName("snoring_count")
    val snoringCount: Int?,
    @SerializedName("breathing_index")
    val breathingIndex: Float?
)
