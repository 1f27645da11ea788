/*
 * Carries one log record as six required strings.
 */
package com.dallefen.mindfulnesslibrary.network.entity

import com.google.gson.annotations.SerializedName

data class LogRequest(
    @SerializedName("agent") val agent: String,
    @SerializedName("code") val code: String,
    @SerializedName("createAt") val createAt: String,
    @SerializedName("id") val id: String,
    @SerializedName("message") val message: String,
    @SerializedName("uid") val uid: String,
)
