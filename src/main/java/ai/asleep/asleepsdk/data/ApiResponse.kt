/*
 * Gson-mapped envelope pairing an optional detail message with a typed result.
 */
package ai.asleep.asleepsdk.data

import com.google.gson.annotations.SerializedName

data class ApiResponse<T>(
    @SerializedName("detail")
    val detail: String?,
    @SerializedName("result")
    val result:T
)
