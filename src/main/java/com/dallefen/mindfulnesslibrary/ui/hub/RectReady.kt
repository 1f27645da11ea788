/*
 * Suspends until the first coach mark matches firstKey and has a rect. snapshotFlow re-runs the
 * check when observed state changes, and the call returns only true.
 */
package com.dallefen.mindfulnesslibrary.ui.hub

import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.runtime.snapshotFlow

import com.dallefen.mindfulnesslibrary.common.CoachMarkStrategy

import kotlinx.coroutines.flow.first

internal suspend fun rectReady(
    strategyMap: SnapshotStateMap<Int, CoachMarkStrategy>,
    firstKey: String,
): Boolean = snapshotFlow { RectReadyCheck(strategyMap, firstKey).invoke() }
    .first { it }
