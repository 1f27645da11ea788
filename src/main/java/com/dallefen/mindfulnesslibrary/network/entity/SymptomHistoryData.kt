/*
 * One symptom history record; unlike the step classes, no field is nullable or has a default.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class SymptomHistoryData(
    val diagnosisId: Int,
    val who: String,
    val name: String,
    val commonName: String,
    val percentage: Double,
    val createTime: String
)
