/*
 * Immutable display data for a growth badge: its text and a negative flag.
 */
package com.dallefen.mindfulnesslibrary.ui.hydration

internal data class GrowthBadgeUiModel(
    val label: String,
    val isNegative: Boolean
)
