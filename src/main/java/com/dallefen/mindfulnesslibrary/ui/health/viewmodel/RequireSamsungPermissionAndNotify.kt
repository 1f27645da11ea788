/*
 * Requests Samsung activity tracking permission and passes only the result's success flag to the
 * callback.
 */
package com.dallefen.mindfulnesslibrary.ui.health.viewmodel

import android.content.Context
import com.dallefen.samsung.SamsungActivityTracking

internal suspend fun HealthTrackViewModel.RequireSamsungPermissionAndNotify(
    context: Context,
    function: (Boolean) -> Unit
) {
    val data = SamsungActivityTracking.requirePermission(context = context)
    function.invoke(data.success)
}
