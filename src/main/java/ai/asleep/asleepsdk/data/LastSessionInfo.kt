/*
 * Gson model of the latest session's metadata, and every field is nullable, so JSON keys that are
 * absent simply leave nulls.
 */
package ai.asleep.asleepsdk.data

import com.google.gson.annotations.SerializedName

data class LastSessionInfo(
    @SerializedName("complete_time")
    val completeTime: String?,
    @SerializedName("end_time")
    val endTime: String?,
    @SerializedName("inference_type")
    val inferenceType: String?,
    @SerializedName("service")
    val service: String?,
    @SerializedName("session_id")
    val sessionId: String?,
    @SerializedName("start_time")
    val startTime: String?,
    @SerializedName("state")
    val state: String?
)
