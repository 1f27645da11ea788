/*
 * Sends SamsungActivityTracking upload data for the stored user id through the health sync API,
 * then emits true to the collector.
 */
package com.dallefen.mindfulnesslibrary.ui.health.viewmodel

import com.dallefen.cvandroid.global.Global
import com.dallefen.samsung.SamsungActivityTracking
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun HealthTrackViewModel.syncSamsungUpload(it: FlowCollector<Boolean>) {
    val userId = Global.store?.retrieveString("USER_ID") ?: ""
    val data = SamsungActivityTracking.getUploadData(
        userId,
        "accountId",
        true
    )
    // Null data returns early, so nothing is sent and nothing is emitted; true follows only if
    // healthSync completes without throwing.
    api.healthSync(data ?: return)
    it.emit(true)
}
