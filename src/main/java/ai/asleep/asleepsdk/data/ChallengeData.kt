/*
 * Gson model wrapping the single challenge string of a JSON body.
 */
package ai.asleep.asleepsdk.data

import com.google.gson.annotations.SerializedName

data class ChallengeData(
    @SerializedName("challenge")
    val challenge: String
)
