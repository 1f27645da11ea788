/*
 * Measures how long the face scan screen was open and reports it: when the Compose effect is
 * disposed, it subtracts enterTime from the current time and sends the result as a session-ended
 * event through the view model.
 */
package com.dallefen.mindfulnesslibrary.ui.facescan

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import com.dallefen.lib_common.bean.AnalyticsLog
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.lib_common.bean.toSeconds
import com.dallefen.mindfulnesslibrary.ui.facescan.vm.FaceScanViewModel
import com.dallefen.mindfulnesslibrary.util.sendEvent

class EnterTimeDisposable(
    private val viewModel: FaceScanViewModel,
    private val enterTime: MutableState<Long>
) : DisposableEffectResult {
    override fun dispose() {
        // 计算停留时长（秒）
        val durationSec = (System.currentTimeMillis()-enterTime.value).toSeconds()

        // enterTime is read only at disposal, so it must still hold the entry timestamp by then.
        viewModel.sendEvent("fs-session-ended",
            EventTypeEnum.ENTER.eventTypeCode,
            AnalyticsLog(
                duration = durationSec
            )
        )
    }
}
