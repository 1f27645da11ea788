/*
 * Wraps an FAQ API payload read from snake_case JSON keys; here the status is an integer, unlike
 * the boolean status in ResponseApiModel.
 */
package com.alvilin.eBenefit.model.faq

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ResponseFaqApiModel<out T>(
    @Expose @SerializedName("api_status")
    val apiStatus: Int,
    @Expose @SerializedName("api_message")
    val apiMessage: String?,
    @Expose @SerializedName("data")
    val data: T?,
)
