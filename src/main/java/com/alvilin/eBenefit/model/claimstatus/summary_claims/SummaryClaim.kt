/*
 * Holds one claim summary for a member and policy, with the amounts as whole numbers.
 */
package com.alvilin.eBenefit.model.claimstatus.summary_claims

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so Gson can build an empty instance, and JSON keys missing from a
 * response keep zero or an empty string.
 */
data class SummaryClaim(
    @SerializedName("Benefit")
    var benefit: String = "",
    @SerializedName("Excess")
    var excess: Int = 0,
    @SerializedName("Incurred")
    var incurred: Int = 0,
    @SerializedName("MemberName")
    var memberName: String = "",
    @SerializedName("MemberNo")
    var memberNo: String = "",
    @SerializedName("Paid")
    var paid: Int = 0,
    @SerializedName("PolicyNo")
    var policyNo: String = "",
    @SerializedName("Retained")
    var retained: Int = 0
)
