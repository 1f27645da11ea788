package com.alvilin.eBenefit.model.submit_claim.add

import com.google.gson.annotations.SerializedName

/** A diagnosis that can be chosen for a new claim of a benefit. */
data class Diagnose(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("name") val name: String? = null
) {
    override fun toString(): String = name ?: ""
}
