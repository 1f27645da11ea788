package ai.asleep.asleepsdk.data

import com.google.gson.annotations.SerializedName

/**
 * Contains base information about a list of sleep sessions
 */
data class ReportsData(

    @field:SerializedName("sleep_session_list")
    val sleep_session_list: List<SleepSession>?,
)
