package com.alvilin.eBenefit.model.claimprocedure

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** Envelope of the claim-form, diagnose and document lists: api_status 1 = success. */
data class ResponseClaimFormApiModel<out T>(
    @Expose @SerializedName("api_status")
    val apiStatus: Int,
    @Expose @SerializedName("api_message")
    val apiMessage: String?,
    @Expose @SerializedName("data")
    val data: T?,
)
