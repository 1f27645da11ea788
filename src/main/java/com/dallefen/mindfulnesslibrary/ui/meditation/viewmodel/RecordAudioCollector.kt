/*
 * Turns every response it receives, successful or not, into two FlowBus refresh posts aimed at the
 * today-task views.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation.viewmodel

import com.dallefen.lib_common.util.Flow.FlowBus
import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.ui.hubview.data.WidgetType

import kotlinx.coroutines.flow.FlowCollector

internal object RecordAudioCollector : FlowCollector<BaseResponse<*>> {
    override suspend fun emit(value: BaseResponse<*>) {
        FlowBus.withStick<String>("HUB_VIEW_CHILD_REFRESH")
            .post(WidgetType.WELLNESS_TODAY_TASK)
        // Unlike the widget post above, this goes through postMain and carries the fixed payload
        // "refresh".
        FlowBus.withStick<String>("TodayTaskRefresh").postMain("refresh")
        value.success
    }
}
