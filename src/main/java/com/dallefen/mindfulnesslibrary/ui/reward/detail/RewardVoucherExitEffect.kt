/*
 * On disposal, logs a quit analytics event for the coupon detail screen, carrying how long the
 * screen was shown. The enter time is a shared mutable state, so dispose reads whatever value it
 * holds at that moment.
 */
package com.dallefen.mindfulnesslibrary.ui.reward.detail

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import com.dallefen.lib_common.bean.AnalyticsLog
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.lib_common.bean.toSeconds
import com.dallefen.mindfulnesslibrary.ui.reward.RewardLandingViewModel
import com.dallefen.mindfulnesslibrary.util.sendEvent

class RewardVoucherExitEffect(
    private val viewModel: RewardLandingViewModel,
    private val enterTime: MutableState<Long>
) : DisposableEffectResult {
    override fun dispose() {
        // Elapsed milliseconds: entered at 10,000 and disposed at 25,500 gives 15,500, which
        // toSeconds converts for the duration field.
        val showTime = System.currentTimeMillis() - enterTime.value
        viewModel.sendEvent(
            "rew-order-coupon-detail-quit",
            EventTypeEnum.QUIT.eventTypeCode,
            AnalyticsLog(
                duration = showTime.toSeconds(),
            )
        )
    }
}
