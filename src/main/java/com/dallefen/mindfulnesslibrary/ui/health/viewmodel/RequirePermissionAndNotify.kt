/*
 * Requests permission from the activity tracking library and passes the granted result to the
 * callback.
 */
package com.dallefen.mindfulnesslibrary.ui.health.viewmodel

import android.content.Context
import com.dallefen.activitytracking.ActivityTracking

@Suppress("FunctionName")
private suspend fun HealthTrackViewModel.RequirePermissionAndNotify(
    context: Context,
    function: (Boolean) -> Unit
) {
    val hasPermission = ActivityTracking.requirePermission(context = context)
    function.invoke(hasPermission)
}
