/*
 * Cleanup for the sleep summary effect when it leaves composition: it stops the recording service
 * if it is running, then resets the view model.
 */
package com.dallefen.mindfulnesslibrary.ui.asleep

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.DisposableEffectResult
import com.dallefen.mindfulnesslibrary.service.RecordService
import com.dallefen.mindfulnesslibrary.ui.asleep.vm.SleepSummaryViewModel

class SleepSummaryDisposable(
    private val ctx: Context,
    private val viewModel: SleepSummaryViewModel,
) : DisposableEffectResult {
    /** Stops the record service if it is running and resets the view model state. */
    override fun dispose() {
        if (RecordService.isRecordServiceRunning(ctx)) {
            val intent = Intent(ctx, RecordService::class.java)
            // The stop request travels as the intent action, and the running check above means the
            // call is only made when the service is already up.
            intent.action = "ACTION_STOP_SERVICE"
            ctx.startForegroundService(intent)
        }
        // Runs whether or not the service was running.
        viewModel.resetState()
    }
}
