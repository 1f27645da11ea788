/*
 * Describes one launch task; data-class equality compares all four fields, and consent status
 * defaults to null.
 */
package com.dallefen.mindfulnesslibrary.startup_tasks

import com.dallefen.mindfulnesslibrary.network.entity.ConsentCommonResult

data class Task(
    val id: String,
    val journeyViewId: String,
    val order: Int,
    val sdkConsentStatus: ConsentCommonResult? = null
)
