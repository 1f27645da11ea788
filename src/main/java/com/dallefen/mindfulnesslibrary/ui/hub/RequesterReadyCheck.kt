@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package com.dallefen.mindfulnesslibrary.ui.hub

import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.snapshots.SnapshotStateMap

/** Checks whether a [BringIntoViewRequester] has been registered for the first coach-mark key. */
internal class RequesterReadyCheck(
    private val requesters: SnapshotStateMap<String, BringIntoViewRequester>,
    private val firstKey: String
) : () -> Boolean {
    /**
     * A snapshot-map read, so composition or snapshotFlow sees the requester appear.
     */
    override fun invoke(): Boolean = requesters[firstKey] != null
}
