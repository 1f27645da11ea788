/*
 * Two callable wrappers recompute whether every question in the current pager page's category is
 * answered, and write the result into a MutableState<Boolean> that is shared with the pager page.
 * The plain function form serves as a refresh callback. The suspend form takes a CoroutineScope
 * that it never uses, so it can run as a coroutine effect.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState

import com.dallefen.mindfulnesslibrary.network.entity.HraQuestionResponse
import com.dallefen.mindfulnesslibrary.ui.wellness.vm.HealthAssessmentViewModel

import kotlinx.coroutines.CoroutineScope

// Stores whether every question of the category on the current pager page has been answered.
internal class CheckCurrentPageAllGetAction(
    private val pillarGoalModel: HealthAssessmentViewModel,
    private val categories: List<HraQuestionResponse>,
    private val pagerState: PagerState,
    private val currentPageAllGet: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // A category with no code is checked under an empty string. pagerState.currentPage must be
        // a valid index into categories, or the lookup throws.
        currentPageAllGet.value = pillarGoalModel.checkAllQuestionInCurrentPage(
            categories[pagerState.currentPage].categoryCode.orEmpty()
        )
    }
}

// Same check, run as a coroutine effect.
internal class CheckCurrentPageAllGetEffect(
    private val pillarGoalModel: HealthAssessmentViewModel,
    private val categories: List<HraQuestionResponse>,
    private val pagerState: PagerState,
    private val currentPageAllGet: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        currentPageAllGet.value = pillarGoalModel.checkAllQuestionInCurrentPage(
            categories[pagerState.currentPage].categoryCode.orEmpty()
        )
    }
}
