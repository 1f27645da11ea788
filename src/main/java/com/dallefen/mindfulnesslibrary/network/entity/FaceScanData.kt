/*
 * Holds one face scan's measured values. Every property is nullable, so a reading that is absent
 * stays null rather than defaulting to zero.
 */
package com.dallefen.mindfulnesslibrary.network.entity

/**
 * heartRate is the only var, so it alone can be reassigned in place; changing any other value
 * needs copy().
 */
data class FaceScanData(
    val bloodPressureDiastolic: Int?,
    val bloodPressureSystolic: Int?,
    val breathingRate: Int?,
    var heartRate: Int?,
    val hemoglobin: Double?,
    val hemoglobinA1C: Double?,
    val lfhf: Double?,
    val meanRri: Int?,
    val oxygenSaturation: Int?,
    val pnsIndex: Double?,
    val pnsZone: Int?,
    val prq: Double?,
    val rmssd: Int?,
    val rriList: List<Rri>?,
    val sd1: Int?,
    val sd2: Int?,
    val sdnn: Int?,
    val snsIndex: Double?,
    val snsZone: Int?,
    val stressIndex: Int?,
    val stressLevel: Int?,
    val wellnessIndex: Int?,
    val wellnessLevel: Int?
)
