/*
 * Refreshes the connection flags, then syncs through either the Google or the Samsung path, and
 * does nothing when no platform is connected.
 */
package com.dallefen.mindfulnesslibrary.ui.health

import android.content.Context

import com.dallefen.mindfulnesslibrary.ui.health.viewmodel.HealthTrackViewModel

internal suspend fun syncHealthConnection(
    viewModel: HealthTrackViewModel,
    context: Context
) {
    if (!refreshHealthConnectionState(viewModel, context)) return

    if (viewModel.googleHealthPlatform) {
        viewModel.sync(true)
    } else {
        viewModel.syncSamsung(true)
    }
}
