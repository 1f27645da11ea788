/*
 * Sends ActivityTracking upload data for the stored user id through the health sync API, then
 * emits true to the collector.
 */
package com.dallefen.mindfulnesslibrary.ui.health.viewmodel

import com.dallefen.activitytracking.ActivityTracking
import com.dallefen.cvandroid.global.Global
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun HealthTrackViewModel.syncHistoryUpload(it: FlowCollector<Boolean>) {
    val userId = Global.store?.retrieveString("USER_ID") ?: ""
    val data = ActivityTracking.getUploadData(
        userId,
        "accountId",
        true
    )
    // Null data returns early, so nothing is sent and nothing is emitted; true follows only if
    // healthSync completes without throwing.
    api.healthSync(data ?: return)
    it.emit(true)
}
