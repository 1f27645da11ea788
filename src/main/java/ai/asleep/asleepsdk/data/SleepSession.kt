package ai.asleep.asleepsdk.data

import com.google.gson.annotations.SerializedName

/**
 * Contains base information about a sleep session
 */
data class SleepSession(

    @field:SerializedName("last_received_seq_num")
    val lastReceivedSeqNum: Int?,

    @field:SerializedName("session_end_time")
    val sessionEndTime: String?,

    @field:SerializedName("session_id")
    val sessionId: String?,

    @field:SerializedName("session_start_time")
    val sessionStartTime: String?,

    @field:SerializedName("state")
    val state: String?,

    @field:SerializedName("time_in_bed")
    val timeInBed: Int?,

    @field:SerializedName("created_timezone")
    val createdTimezone: String,

    @field:SerializedName("unexpected_end_time")
    val unexpectedEndTime: String?
)
