/*
 * Serves as the cleanup result of a disposable effect. When disposed, it takes an entry timestamp
 * held in shared state, works out the elapsed time and sends it as a quit event through the
 * history view model.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import com.dallefen.lib_common.bean.AnalyticsLog
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.lib_common.bean.toSeconds
import com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.vm.ChallengeHistoryViewModel
import com.dallefen.mindfulnesslibrary.util.sendEvent

class EnterTimeDisposable(
    private val viewModel: ChallengeHistoryViewModel,
    private val enterTime: MutableState<Long>
) : DisposableEffectResult {
    // Reports how long the history page was shown once it leaves the composition.
    override fun dispose() {
        // The state is read only at disposal, so any update to enterTime made while the page is
        // shown is the one measured.
        val time = enterTime.value
        // The elapsed milliseconds go through toSeconds into the last AnalyticsLog field. For
        // example, entry at 10000 and disposal at 25000 gives 15000 ms before conversion.
        viewModel.sendEvent("cha-challenge-history-quit", EventTypeEnum.QUIT.eventTypeCode, AnalyticsLog(null, null, null, null, null, null, null, (System.currentTimeMillis() - time).toSeconds()))
    }
}
