/*
 * Uploads tracked activity data for the stored user and reports success to a Boolean flow.
 */
package com.dallefen.mindfulnesslibrary.ui.hub.viewmodel

import com.dallefen.activitytracking.ActivityTracking
import com.dallefen.cvandroid.global.Global
import com.dallefen.mindfulnesslibrary.network.service.AppService

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Boolean>.syncHealthData(
    api: AppService
) {
    // A missing USER_ID entry becomes an empty string rather than null.
    val data = ActivityTracking.getUploadData(
        Global.store?.retrieveString("USER_ID").orEmpty(),
        "accountId",
        true,
    )
    // Null upload data returns early, so neither the upload nor the true emission happens.
    api.healthSync(data ?: return)

    emit(true)
}
