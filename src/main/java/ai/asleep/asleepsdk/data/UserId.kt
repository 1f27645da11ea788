/*
 * Gson maps the JSON field user_id to this nullable id.
 */
package ai.asleep.asleepsdk.data

import com.google.gson.annotations.SerializedName

data class UserId(
    @SerializedName("user_id")
    val userId: String?
)
