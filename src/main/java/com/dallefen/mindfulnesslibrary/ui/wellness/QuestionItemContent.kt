/*
 * Renders one related question of an option as a lazy list item, picking it by index and passing
 * it to QuestionItem with the category code, view model and refresh callback.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.dallefen.mindfulnesslibrary.network.entity.HraQuestionResponse
import com.dallefen.mindfulnesslibrary.ui.wellness.vm.HealthAssessmentViewModel

/**
 * Lazy list item content that renders one related question of an option.
 */
internal class QuestionItemContent(
    private val categoryCode: String,
    private val option: HraQuestionResponse.Question.Option,
    private val pillarGoalModel: HealthAssessmentViewModel,
    private val onRefresh: () -> Unit
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // Requires relatedQuestions to be non-null and index to be within its range.
        val question = option.relatedQuestions!![index]
        // Keyed on onRefresh, so the same wrapper is kept until the callback changes.
        val onQuestionRefresh = remember(onRefresh) { { onRefresh() } }
        QuestionItem(index, categoryCode, question, pillarGoalModel, onQuestionRefresh)
    }
}
