/*
 * Holds one member's yearly benefit summary as Gson maps it from JSON, with policy and member
 * header fields and a list of Benefit rows under the "Data" key.
 */
package com.alvilin.eBenefit.activity.claimstatus.update_elpk.summary_claims

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a missing key keeps "" or an empty list.
 */
data class AnnualSummary(
    @SerializedName("PolicyNo")
    var policyNo: String? = "",

    @SerializedName("MemberNo")
    var memberNo: String? = "",

    @SerializedName("MemberName")
    var memberName: String? = "",

    @SerializedName("EffectiveDate")
    var effectiveDate: String? = "",

    @SerializedName("RenewalDate")
    var renewalDate: String? = "",

    @SerializedName("Data")
    var data: List<Benefit> = listOf()
) {
    /**
     * Unlike the header fields, missing category values stay null rather than "".
     */
    data class Benefit(
        @SerializedName("Inpatient")
        var inpatient: String? = null,

        @SerializedName("Outpatient")
        var outpatient: String? = null,

        @SerializedName("Dental")
        var dental: String? = null,

        @SerializedName("Optical")
        var optical: String? = null
    )
}
