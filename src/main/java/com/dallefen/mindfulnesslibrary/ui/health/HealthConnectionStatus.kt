/*
 * Pairs whether access is granted with whether the Google platform applies.
 */
package com.dallefen.mindfulnesslibrary.ui.health

data class HealthConnectionStatus(
    val connected: Boolean,
    val googleHealthPlatform: Boolean
)
