package com.alvilin.eBenefit.model.claimprocedure

import com.google.gson.annotations.SerializedName

/** A downloadable claim form: its name and file URL. */
data class ClaimFormModel(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("file") val file: String? = null
)
