package com.alvilin.eBenefit.model.care_plus

import com.google.gson.annotations.SerializedName

/** The app-level token from "gettoken", sent as Authorization when asking for the user token. */
data class CarePlusTokenResponseModel(
    @SerializedName("access_token") val accessToken: String? = null,
    @SerializedName("token_type") val tokenType: String? = null,
    @SerializedName("expires_in") val expiresIn: Int? = null
)
