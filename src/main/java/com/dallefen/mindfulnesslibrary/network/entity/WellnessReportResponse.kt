/*
 * Carries a wellness assessment, sorting report items into nullable at-risk, healthy and unhealthy
 * lists plus an optional date.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class WellnessReportResponse(
    val atRisk: List<WellnessReportItem>?,
    val healthy: List<WellnessReportItem>?,
    val unhealthy: List<WellnessReportItem>?,
    val assessmentDate: String?
) {
    /**
     * Every field of an item is non-null, unlike the wrapper's lists.
     */
    data class WellnessReportItem(
        val categoryCode: String,
        val categoryName: String,
        val detail: String,
        val level: Int,
        val remark: String,
        val result: String,
        val tag: String,
        val citation: String,
        val unit: String
    )
}
