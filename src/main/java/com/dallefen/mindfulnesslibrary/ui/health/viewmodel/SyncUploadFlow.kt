/*
 * Builds the full upload payload for the stored user ID, sends it through the health sync API,
 * then emits true to the collector.
 */
package com.dallefen.mindfulnesslibrary.ui.health.viewmodel

import com.dallefen.activitytracking.ActivityTracking
import com.dallefen.cvandroid.global.Global
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun HealthTrackViewModel.SyncUploadFlow(collector: FlowCollector<Boolean>) {
        val accountId = Global.store?.retrieveString("USER_ID") ?: ""
        val healthSyncUpload = ActivityTracking.getUploadData(
            userId = accountId,
            accountId = "accountId",
            full = true
        )
        // A null payload returns early, so nothing is sent and nothing is emitted.
        api.healthSync(healthSyncUpload ?: return)
        collector.emit(true)

}
