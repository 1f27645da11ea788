/*
 * Reports whether a bring-into-view requester is registered under one fixed key; reading a
 * snapshot map lets snapshotFlow or composition observe changes.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package com.dallefen.mindfulnesslibrary.ui.hub

import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.snapshots.SnapshotStateMap

internal class FirstRequesterPresent(
    private val requesters: SnapshotStateMap<String, BringIntoViewRequester>,
    private val firstKey: String,
) : () -> Boolean {
    override fun invoke(): Boolean = requesters[firstKey] != null
}
