package com.alvilin.eBenefit.model.submit_claim.add

import com.google.gson.annotations.SerializedName

/** A document a new claim must carry. */
data class DocumentList(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("name") val name: String? = null
) {
    override fun toString(): String = name ?: ""
}
