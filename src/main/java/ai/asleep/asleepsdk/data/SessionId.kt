package ai.asleep.asleepsdk.data

import com.google.gson.annotations.SerializedName

/**
 * Identifier of a sleep session
 */
data class SessionId(

    @field:SerializedName("session_id")
    val sessionId: String?
)
