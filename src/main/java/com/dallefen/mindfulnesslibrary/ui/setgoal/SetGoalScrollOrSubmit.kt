/*
 * Handles the main action button of the goal pager. On page 0 it moves the pager to page 1. On any
 * later page it submits the consent result and logs a goal-set click event. A null consent result
 * makes the tap do nothing. The work runs in the given coroutine scope because the page animation
 * suspends.
 */
package com.dallefen.mindfulnesslibrary.ui.setgoal

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State

import com.dallefen.lib_common.bean.AnalyticsLog
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.mindfulnesslibrary.network.entity.ConsentResult
import com.dallefen.mindfulnesslibrary.ui.setgoal.vm.SetGoalViewModel
import com.dallefen.mindfulnesslibrary.util.sendEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class SetGoalScrollOrSubmit(
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
    private val consentData: State<ConsentResult?>,
    private val vm: SetGoalViewModel
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            // The current page is read when the coroutine runs, not when the button is tapped.
            if (pagerState.currentPage == 0) {
                pagerState.animateScrollToPage(1)
            } else {
                // Both submit and the analytics event are skipped until a consent result is
                // available.
                consentData.value?.let {
                    vm.submit(it)
                    // Logged after submit is called, using the goal and pillar codes read from the
                    // view model at that moment.
                    vm.sendEvent("eng-goal-set-click", EventTypeEnum.CLICK.eventTypeCode, AnalyticsLog(goalId = vm.goalCode, pillarCode = vm.pillarCode))
                }
            }
        }


    }

}
