/*
 * Provides two helpers for the health assessment pager: the primary-button handler and a row of
 * answer pills for one question. nextOrSaveClick compares the current page with the last index of
 * categories, with one page per category. It scrolls forward inside the given scope, or saves the
 * answers on the last page. questionHeaderItem draws each option as an equal-width pill whose text
 * colour fades over 300 ms. A tap writes the choice to the view model and then calls onRefresh,
 * when one is given.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.mindfulnesslibrary.network.entity.HraQuestionResponse
import com.dallefen.mindfulnesslibrary.ui.wellness.vm.HealthAssessmentViewModel
import com.dallefen.mindfulnesslibrary.ui.wellness.widget.QuestionRadioButtonItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The assessment's primary button: moves on to the next category page, and on the last page
 * saves the answers.
 */
internal fun nextOrSaveClick(
    pagerState: PagerState,
    categories: List<HraQuestionResponse>,
    pillarGoalModel: HealthAssessmentViewModel,
    scope: CoroutineScope,
) {
    // With 3 categories the last index is 2, so pages 0 and 1 scroll and page 2 saves. With no
    // categories, size - 1 is -1, so the save branch runs.
    if (pagerState.currentPage < categories.size - 1) {
        // animateScrollToPage suspends, so it runs in a coroutine launched in the caller's scope.
        // currentPage is read when that coroutine starts.
        scope.launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) }
    } else {
        // This branch only saves and does not move the pager.
        pillarGoalModel.saveQuestions()
    }
}

/**
 * The answers of a yes-or-no question side by side; picking one selects it in the model and
 * refreshes the page (the related questions of the picked answer follow below it).
 */
@Composable
internal fun questionHeaderItem(
    question: HraQuestionResponse.Question,
    pillarGoalModel: HealthAssessmentViewModel,
    departmentCode: String,
    onRefresh: (() -> Unit)?,
) {
    // The 8dp gap separates the pills, and the weights share the remaining width.
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // If options is null, no pills are drawn and the row stays empty.
        question.options?.forEach { option ->
            val textColor = animateColorAsState(
                if (option.selected) CommonTheme.color.textColorTextPrimaryOnBrand
                else CommonTheme.color.textColorTextPrimary, animationSpec = tween(300), label = ""
            )
            // With two options and weight(1f) each, every pill gets half the width that remains
            // after the gap. On click, the model is updated before onRefresh runs, so the refresh
            // already sees the new selection.
            QuestionRadioButtonItem(
                modifier = Modifier.weight(1f),
                content = {
                    Text(
                        text = option.title,
                        style = CommonTheme.typography.textSmSemiBold.copy(textColor.value)
                    )
                },
                isSelected = option.selected,
                shape = RoundedCornerShape(CommonTheme.spacing.radiusRadiusFull),
                onClick = {
                    pillarGoalModel.updateSelectedOption(departmentCode, question.code, option.code)
                    onRefresh?.invoke()
                },
            )
        }
    }
}
