/*
 * When the composition effect is disposed, measures how long the provider screen was shown,
 * counting from a shared enter time. It then reports that time as a closed event tagged with the
 * journey view code.
 */
package com.dallefen.mindfulnesslibrary.ui.providers

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import com.dallefen.lib_common.bean.AnalyticsLog
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.lib_common.bean.toSeconds
import com.dallefen.mindfulnesslibrary.ui.providers.vm.ProvidersListViewModel
import com.dallefen.mindfulnesslibrary.util.sendEvent

class ProvidersListDisposeEffect(private val viewModel: ProvidersListViewModel, private val journeyViewCode: String, private val enterTime: MutableState<Long>) : DisposableEffectResult {
    override fun dispose() {
        //记录离开 provider 页面的时间, 并发送事件
        var viewTime = System.currentTimeMillis() - enterTime.value
        // Sent with the enter event type code. The duration is the view time converted by
        // toSeconds.
        viewModel.sendEvent("network-provider-closed", EventTypeEnum.ENTER.eventTypeCode,
            AnalyticsLog(
                duration = viewTime.toSeconds(),
                custom1 = journeyViewCode
            )
        )
    }
}
