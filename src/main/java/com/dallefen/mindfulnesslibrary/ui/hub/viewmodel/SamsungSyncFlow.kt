/*
 * Builds Samsung activity upload data for the stored user and sends it through the view model's
 * health sync call, then emits true.
 */
package com.dallefen.mindfulnesslibrary.ui.hub.viewmodel

import com.dallefen.cvandroid.global.Global
import com.dallefen.samsung.SamsungActivityTracking
import kotlinx.coroutines.flow.FlowCollector

internal class SamsungSyncFlow(private val viewModel: HubViewModel) {
    internal suspend operator fun invoke(collector: FlowCollector<Boolean>) {
        // A missing store or user ID becomes an empty string instead of stopping the sync.
        val uploadData = SamsungActivityTracking.getUploadData(
            Global.store?.retrieveString("USER_ID") ?: "", "accountId", true
        )
        // If no upload data is produced, the function returns here, so true is never emitted and
        // no success collector runs.
        viewModel.api.healthSync(uploadData ?: return)
        collector.emit(true)
    }
}
