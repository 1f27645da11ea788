package com.alvilin.eBenefit.model.privacy_policy

import com.google.gson.annotations.SerializedName

/** Lippo API answer to the privacy-policy check: OperationResult 1 = not accepted yet. */
data class ResponseCheckPrivacyPolicy(
    @SerializedName("OperationResult") val operationResult: Int? = null,
    @SerializedName("OperationReason") val operationReason: String? = null
)
