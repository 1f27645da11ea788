/*
 * Gson model of a report over a period: peculiarity strings, optional average stats, and sessions
 * split into never-slept and slept lists.
 */
package ai.asleep.asleepsdk.data

import com.google.gson.annotations.SerializedName

data class AverageReport(
    @SerializedName("period")
    val period: Period,
    @SerializedName("peculiarities")
    val peculiarities: List<String> ,
    @SerializedName("average_stats")
    val averageStats: AverageStats?,
    @SerializedName("never_slept_sessions")
    val neverSleptSessions: List<NeverSleptSessions>,
    @SerializedName("slept_sessions")
    val sleptSession: List<SleptSessions>
)
