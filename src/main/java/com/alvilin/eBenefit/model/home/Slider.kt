package com.alvilin.eBenefit.model.home

import com.google.gson.annotations.SerializedName

/** A home banner from the slider API. */
data class Slider(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("photo") val photo: String? = null,
    @SerializedName("link") val link: String? = null
)
