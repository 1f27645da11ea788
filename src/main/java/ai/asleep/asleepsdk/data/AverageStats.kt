package ai.asleep.asleepsdk.data

import com.google.gson.annotations.SerializedName

data class AverageStats(
    //------ Time data --------------------------------

    @SerializedName(value = "start_time")
    val startTime: String,

    // Date and time at the end of log
    @SerializedName(value = "end_time")
    val endTime: String,

    // Date and time of the onset of sleep
    @SerializedName(value = "sleep_time")
    val sleepTime: String,

    // Date and time of the onset of wake after sleep
    @SerializedName(value = "wake_time")
    val wakeTime: String,

    // Elapsed time from recording start to onset of sleep
    @SerializedName(value = "sleep_latency")
    val sleepLatency: Int,

    // Elapsed time from onset of wake after sleep to recording end
    @SerializedName(value = "wakeup_latency")
    val wakeupLatency: Int,

    // Duration of recording session
    @SerializedName(value = "time_in_bed")
    val timeInBed: Int,

    // Duration from sleep time to wake time
    @SerializedName(value = "time_in_sleep_period")
    val timeInSleepPeriod: Int,


    //------ Sleep-wake duration and ratio ------------

    // Duration of sleep
    @SerializedName(value = "time_in_sleep")
    val timeInSleep: Int,

    // Duration of wake after sleep
    @SerializedName(value = "time_in_wake")
    val timeInWake: Int,

    // Duration of light sleep
    @SerializedName(value = "time_in_light")
    val timeInLight: Int?,

    // Duration of deep sleep
    @SerializedName(value = "time_in_deep")
    val timeInDeep: Int?,

    // Duration of REM sleep
    @SerializedName(value = "time_in_rem")
    val timeInRem: Int?,

    // Duration of stable breathing
    @SerializedName(value = "time_in_stable_breath")
    val timeInStableBreath: Int?,

    // Duration of unstable breathing
    @SerializedName(value = "time_in_unstable_breath")
    val timeInUnstableBreath: Int?,

    // Ratio of sleep time to recording time (%)
    @SerializedName(value = "sleep_efficiency")
    val sleepEfficiency: Float,

    // Ratio of wake after sleep time to sleep time (%)
    @SerializedName(value = "wake_ratio")
    val wakeRatio: Float,

    @SerializedName(value = "sleep_ratio")
    val sleepRatio: Float,

    // Ratio of light sleep time to sleep time (%)
    @SerializedName(value = "light_ratio")
    val lightRatio: Float?,

    @SerializedName(value = "deep_ratio")
    val deepRatio: Float?,

    @SerializedName(value = "rem_ratio")
    val remRatio: Float?,

    // Ratio of stable breath time to sleep time (%)
    @SerializedName(value = "stable_breath_ratio")
    val stableBreathRatio: Float?,

    @SerializedName(value = "unstable_breath_ratio")
    val unstableBreathRatio: Float?,

    @SerializedName(value = "breathing_index")
    val breathingIndex: Float?,

    @SerializedName(value = "waso_count")
    val wasoCount: Int?,

    @SerializedName(value = "longest_waso")
    val longestWaso: Int?,

    @SerializedName(value = "unstable_breath_count")
    val unstableBreathCount: Int?,

    @SerializedName(value = "sleep_cycle_count")
    val sleepCycleCount: Int?,

    @SerializedName(value = "time_in_snoring")
    val timeInSnoring: Int?,

    @SerializedName(value = "time_in_no_snoring")
    val timeInNoSnoring: Int?,

    @SerializedName(value = "snoring_ratio")
    val snoringRatio: Float?,

    @SerializedName(value = "no_snoring_ratio")
    val noSnoringRatio: Float?,

    @SerializedName(value = "snoring_count")
    val snoringCount: Int?
)
