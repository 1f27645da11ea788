package com.alvilin.eBenefit.model.care_plus

import com.google.gson.annotations.SerializedName

/** The member's DalleFen session ("DalleFen-Token") handed to the wellness library. */
data class CarePlusUserTokenResponseModel(
    @SerializedName("access_token") val accessToken: String? = null,
    @SerializedName("refresh_token") val refreshToken: String? = null,
    @SerializedName("expires_in") val expiresIn: Int? = null,
    @SerializedName("tenant_code") val tenantCode: String? = null
)
