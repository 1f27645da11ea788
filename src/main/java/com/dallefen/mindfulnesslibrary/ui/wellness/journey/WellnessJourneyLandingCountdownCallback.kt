/*
 * Handles the end of a countdown by refreshing the wellness journey widget. It posts a refresh
 * event tagged with the wellness journey widget type on the given scope, then asks the view model
 * to reload the widget data.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey

import com.dallefen.lib_common.util.CountDownCallback
import com.dallefen.lib_common.util.Flow.FlowBus
import com.dallefen.mindfulnesslibrary.ui.hubview.data.WidgetType
import com.dallefen.mindfulnesslibrary.ui.wellness.vm.PillarGoalModel

import kotlinx.coroutines.CoroutineScope

/**
 * The scope is used only to post the event; the reload goes through the view model.
 */
class WellnessJourneyLandingCountdownCallback(
    private val scope: CoroutineScope,
    private val viewModel: PillarGoalModel,
) : CountDownCallback {
    override fun onFinish() {
        FlowBus.withStick<Any>("HUB_VIEW_CHILD_REFRESH")
            .post(scope, WidgetType.WELLNESS_JOURNEY)
        viewModel.getWellnessWidget()
    }
}
