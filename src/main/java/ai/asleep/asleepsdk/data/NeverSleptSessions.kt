/*
 * Gson model of one session without sleep: its id plus start, end and completed_time timestamps,
 * kept as strings.
 */
package ai.asleep.asleepsdk.data

import com.google.gson.annotations.SerializedName

data class NeverSleptSessions(
    @SerializedName("id")
    val id: String,
    @SerializedName("start_time")
    val startTime: String,
    @SerializedName("end_time")
    val endTime: String,
    @SerializedName("completed_time")
    val completedTime: String
)
