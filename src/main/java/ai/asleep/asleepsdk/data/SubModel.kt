/*
 * Gson maps the JSON field presigned_url to this nullable URL.
 */
package ai.asleep.asleepsdk.data

import com.google.gson.annotations.SerializedName

data class SubModel(
    @SerializedName("presigned_url")
    val presignedUrl: String?
)
