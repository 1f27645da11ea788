/*
 * Describes one coach-mark step: a target rectangle, its only mutable field, plus offset,
 * indicator side, texts, key and two optional hooks that default to doing nothing.
 */
package com.dallefen.mindfulnesslibrary.common

import androidx.compose.ui.unit.Dp

import com.dallefen.mindfulnesslibrary.ui.hubview.data.RootRect

data class CoachMarkStrategy(
    var rect: RootRect?,
    val offset: Dp,
    val location: IndicatorLocation,
    val buttonText: String,
    val title: String,
    val key: String,
    val description: String,
    val nextStepAction: suspend () -> Unit = {},
    val currentStepPreAction: () -> Unit = {}
)
