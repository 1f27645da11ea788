/*
 * Suspends until the coach-mark strategy stored for the first key has a highlight rect, then
 * returns true.
 */
package com.dallefen.mindfulnesslibrary.ui.hub

import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.dallefen.mindfulnesslibrary.common.CoachMarkStrategy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/**
 * 以 [snapshotFlow] 监听 [firstKey] 对应的 coachmark 靶点，
 * 直到其高亮区域可用时结束监听并返回 true。
 */
internal suspend fun CoroutineScope.awaitFirstCoachMarkRectReady(
    strategyMap: SnapshotStateMap<Int, CoachMarkStrategy>,
    firstKey: String,
): Boolean {
    // The snapshot block is re-run whenever the map changes, and first suspends until it yields
    // true, so this call never returns false.
    return snapshotFlow {
        // Entries are keyed by the hash code of the key string, so callers must store them under
        // that same hash.
        strategyMap[firstKey.hashCode()]?.rect != null
    }
        .first { it }
}
