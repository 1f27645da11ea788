/*
 * Gson holder for last_session_info, null when the field is absent.
 */
package ai.asleep.asleepsdk.data

import com.google.gson.annotations.SerializedName

data class UserInfo(
    @SerializedName("last_session_info")
    val lastSessionInfo: LastSessionInfo?
)
